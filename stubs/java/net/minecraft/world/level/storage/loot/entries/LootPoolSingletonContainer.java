// Stand-in for Minecraft 1.21.1's LootPoolSingletonContainer.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;

/** A choice for the pool to draw by weight. */
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
	public final int weight;
	public final int quality;
	public final List<LootItemFunction> functions;

	LootPoolSingletonContainer(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
		super(conditions);
		this.weight = weight;
		this.quality = quality;
		this.functions = functions;
	}

	/** The entry's stacks, before its functions. */
	public abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

	public int getWeight(float luck) {
		return Math.max((int) Math.floor(weight + quality * luck), 0);
	}

	@Override
	public boolean expand(LootContext context, Consumer<LootPoolSingletonContainer> output) {
		boolean run = canRun(context);
		if (run) {
			// The game hands out a separate entry object that applies the functions, while this
			// stub hands out the container itself.
			output.accept(this);
		}
		return run;
	}
}
