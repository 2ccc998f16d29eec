// Stand-in for Minecraft 1.21.1's LootItemKilledByPlayerCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public class LootItemKilledByPlayerCondition implements LootItemCondition {
	public static LootItemCondition.Builder killedByPlayer() {
		return LootItemKilledByPlayerCondition::new;
	}

	@Override
	public boolean test(LootContext context) {
		return context.hasParam(LootContextParams.LAST_DAMAGE_PLAYER);
	}
}
