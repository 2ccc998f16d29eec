// Stand-in for Minecraft 1.21.1's LootPoolEntryContainer.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public abstract class LootPoolEntryContainer {
	public final List<LootItemCondition> conditions;

	LootPoolEntryContainer(List<LootItemCondition> conditions) {
		this.conditions = conditions;
	}

	final boolean canRun(LootContext context) {
		return conditions.stream().allMatch(c -> c.test(context));
	}

	/** Hands this entry's choices to the output; false when it offers none. */
	public abstract boolean expand(LootContext context, Consumer<LootPoolSingletonContainer> output);
}
