// Stand-in for Minecraft 1.21.1's EnchantRandomlyFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public class EnchantRandomlyFunction extends LootItemConditionalFunction {
	public final Optional<HolderSet<Enchantment>> options;
	public final boolean onlyCompatible;

	public EnchantRandomlyFunction(List<LootItemCondition> predicates, Optional<HolderSet<Enchantment>> options, boolean onlyCompatible) {
		super(predicates);
		this.options = options;
		this.onlyCompatible = onlyCompatible;
	}

	/** The stand-in Enchantment names no supported items: onlyCompatible does not narrow. */
	@Override
	ItemStack run(ItemStack stack, LootContext context) {
		// The game draws the level between the enchantment's minimum and maximum level, while here
		// the low end is always 1.
		return SetEnchantmentsFunction.enchantRandomly(stack, context, options, max -> 1 + context.getRandom().nextInt(max));
	}
}
