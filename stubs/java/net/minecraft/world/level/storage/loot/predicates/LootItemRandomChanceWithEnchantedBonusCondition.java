// Stand-in for Minecraft 1.21.1's LootItemRandomChanceWithEnchantedBonusCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootItemRandomChanceWithEnchantedBonusCondition(float unenchantedChance, LevelBasedValue enchantedChance, Holder<Enchantment> enchantment) implements LootItemCondition {
	@Override
	public boolean test(LootContext context) {
		int level = context.getParamOrNull(LootContextParams.ATTACKING_ENTITY) instanceof LivingEntity living ? EnchantmentHelper.getEnchantmentLevel(enchantment, living) : 0;
		return context.getRandom().nextFloat() < (level > 0 ? enchantedChance.calculate(level) : unenchantedChance);
	}
}
