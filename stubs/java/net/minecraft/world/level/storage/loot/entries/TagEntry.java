// Stand-in for Minecraft 1.21.1's TagEntry.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;

/** Expanded, each item of the tag is a choice of its own; else the entry drops them all. */
public class TagEntry extends LootPoolSingletonContainer {
	public final TagKey<Item> tag;
	public final boolean expand;

	public TagEntry(TagKey<Item> tag, boolean expand, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
		super(weight, quality, conditions, functions);
		this.tag = tag;
		this.expand = expand;
	}

	@Override
	public void createItemStack(Consumer<ItemStack> output, LootContext context) {
		BuiltInRegistries.ITEM.getTagOrEmpty(tag).forEach(item -> output.accept(new ItemStack(item, 1)));
	}

	@Override
	public boolean expand(LootContext context, Consumer<LootPoolSingletonContainer> output) {
		if (!expand || !canRun(context)) {
			return !expand && super.expand(context, output);
		}
		BuiltInRegistries.ITEM.getTagOrEmpty(tag).forEach(item -> output.accept(new LootItem(item, weight, quality, List.of(), functions)));
		return true;
	}
}
