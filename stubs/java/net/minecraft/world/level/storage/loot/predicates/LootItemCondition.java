// Stand-in for Minecraft 1.21.1's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public interface LootItemCondition extends Predicate<LootContext> {
	/** Dispatches on "condition"; LootItemConditions registers the types on first use. */
	Codec<LootItemCondition> DIRECT_CODEC = Codec.of((ops, condition) -> LootItemConditions.TYPED_CODEC.write(ops, condition), (ops, json) -> LootItemConditions.TYPED_CODEC.read(ops, json));

	/**
	 * A condition class not registered in LootItemConditions gets null here, while in the game
	 * each condition returns its own type.
	 */
	default LootItemConditionType getType() {
		return LootItemConditions.TYPES.get(getClass());
	}

	default Set<LootContextParam<?>> getReferencedContextParams() {
		return LootItemConditions.PARAMS.getOrDefault(getClass(), Set.of());
	}

	interface Builder {
		LootItemCondition build();
	}
}
