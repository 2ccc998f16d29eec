// Stand-in for Minecraft 1.21.1's LootItemRandomChanceCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.providers.number.*;

public record LootItemRandomChanceCondition(NumberProvider chance) implements LootItemCondition {
	@Override
	public boolean test(LootContext context) {
		return context.getRandom().nextFloat() < chance.getFloat(context);
	}
}
