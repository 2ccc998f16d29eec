// Stand-in for Minecraft 1.21.1's BonusLevelTableCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record BonusLevelTableCondition(Holder<Enchantment> enchantment, List<Float> values) implements LootItemCondition {
	@Override
	public boolean test(LootContext context) {
		int level = context.getParamOrNull(LootContextParams.TOOL) instanceof ItemStack tool ? EnchantmentHelper.getItemEnchantmentLevel(enchantment, tool) : 0;
		return context.getRandom().nextFloat() < values.get(Math.min(level, values.size() - 1));
	}
}
