// Stand-in for Minecraft 1.21.1's InvertedLootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
	@Override
	public Set<LootContextParam<?>> getReferencedContextParams() {
		return term.getReferencedContextParams();
	}

	@Override
	public boolean test(LootContext context) {
		return !term.test(context);
	}
}
