// Stand-in for Minecraft 1.21.1's EnchantWithLevelsFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;

public class EnchantWithLevelsFunction extends LootItemConditionalFunction {
	public final NumberProvider levels;
	public final Optional<HolderSet<Enchantment>> options;

	public EnchantWithLevelsFunction(List<LootItemCondition> predicates, NumberProvider levels, Optional<HolderSet<Enchantment>> options) {
		super(predicates);
		this.levels = levels;
		this.options = options;
	}

	/** The stand-in Enchantment has no costs: one random option, its level scaled from the cost (30 is the maximum). */
	@Override
	ItemStack run(ItemStack stack, LootContext context) {
		int cost = levels.getInt(context);
		return cost <= 0 ? stack : SetEnchantmentsFunction.enchantRandomly(stack, context, options, max -> Math.clamp(Math.round(cost * max / 30F), 1, max));
	}
}
