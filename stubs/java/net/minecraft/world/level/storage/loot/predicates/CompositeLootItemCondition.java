// Stand-in for Minecraft 1.21.1's CompositeLootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;

public abstract class CompositeLootItemCondition implements LootItemCondition {
	public final List<LootItemCondition> terms;

	CompositeLootItemCondition(List<LootItemCondition> terms) {
		this.terms = terms;
	}
}
