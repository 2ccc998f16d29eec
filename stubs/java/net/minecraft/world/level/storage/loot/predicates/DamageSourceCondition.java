// Stand-in for Minecraft 1.21.1's DamageSourceCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;
import net.minecraft.advancements.critereon.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record DamageSourceCondition(Optional<DamageSourcePredicate> predicate) implements LootItemCondition {
	@Override
	public boolean test(LootContext context) {
		// The game also hands the predicate the level and origin.
		return context.getParamOrNull(LootContextParams.DAMAGE_SOURCE) instanceof DamageSource source && context.hasParam(LootContextParams.ORIGIN) && (predicate.isEmpty() || predicate.get().matches(source));
	}
}
