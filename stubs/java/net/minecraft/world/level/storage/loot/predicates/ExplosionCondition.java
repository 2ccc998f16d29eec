// Stand-in for Minecraft 1.21.1's ExplosionCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public class ExplosionCondition implements LootItemCondition {
	@Override
	public boolean test(LootContext context) {
		Float radius = context.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
		return radius == null || context.getRandom().nextFloat() <= 1 / radius;
	}
}
