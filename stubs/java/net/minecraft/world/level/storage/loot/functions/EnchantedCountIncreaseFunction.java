// Stand-in for Minecraft 1.21.1's EnchantedCountIncreaseFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;

public class EnchantedCountIncreaseFunction extends LootItemConditionalFunction {
	public final Holder<Enchantment> enchantment;
	public final NumberProvider value;
	public final int limit;

	public EnchantedCountIncreaseFunction(List<LootItemCondition> predicates, Holder<Enchantment> enchantment, NumberProvider value, int limit) {
		super(predicates);
		this.enchantment = enchantment;
		this.value = value;
		this.limit = limit;
	}

	@Override
	ItemStack run(ItemStack stack, LootContext context) {
		int level = context.getParamOrNull(LootContextParams.ATTACKING_ENTITY) instanceof LivingEntity living ? EnchantmentHelper.getEnchantmentLevel(enchantment, living) : 0;
		if (level > 0) {
			int count = stack.getCount() + Math.round(level * value.getFloat(context));
			stack.setCount(limit > 0 ? Math.min(count, limit) : count);
		}
		return stack;
	}
}
