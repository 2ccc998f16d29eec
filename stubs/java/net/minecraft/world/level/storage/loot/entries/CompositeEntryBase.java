// Stand-in for Minecraft 1.21.1's CompositeEntryBase.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public abstract class CompositeEntryBase extends LootPoolEntryContainer {
	public final List<LootPoolEntryContainer> children;
	private final boolean stopOn;

	/** Children expand in order until one returns stopOn, the result; else it is !stopOn. */
	CompositeEntryBase(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions, boolean stopOn) {
		super(conditions);
		this.children = children;
		this.stopOn = stopOn;
	}

	@Override
	public final boolean expand(LootContext context, Consumer<LootPoolSingletonContainer> output) {
		if (!canRun(context)) {
			return false;
		}
		for (LootPoolEntryContainer child : children) {
			if (child.expand(context, output) == stopOn) {
				return stopOn;
			}
		}
		return !stopOn;
	}
}
