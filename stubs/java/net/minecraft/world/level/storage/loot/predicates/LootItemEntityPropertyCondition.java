// Stand-in for Minecraft 1.21.1's LootItemEntityPropertyCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;
import net.minecraft.advancements.critereon.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate, LootContext.EntityTarget entityTarget) implements LootItemCondition {
	@Override
	public Set<LootContextParam<?>> getReferencedContextParams() {
		return Set.of(LootContextParams.ORIGIN, entityTarget.param);
	}

	@Override
	public boolean test(LootContext context) {
		// The game also hands the predicate the level and origin.
		return predicate.isEmpty() || predicate.get().matches(context.getParamOrNull(entityTarget.param));
	}
}
