// Stand-in for Minecraft 1.21.1's AlternativesEntry.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import net.minecraft.world.level.storage.loot.predicates.*;

/** The first child that expands. */
public class AlternativesEntry extends CompositeEntryBase {
	public AlternativesEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
		super(children, conditions, true);
	}
}
