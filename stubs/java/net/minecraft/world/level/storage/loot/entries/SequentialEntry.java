// Stand-in for Minecraft 1.21.1's SequentialEntry.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import net.minecraft.world.level.storage.loot.predicates.*;

/** The children up to the first that does not expand. */
public class SequentialEntry extends CompositeEntryBase {
	public SequentialEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
		super(children, conditions, false);
	}
}
