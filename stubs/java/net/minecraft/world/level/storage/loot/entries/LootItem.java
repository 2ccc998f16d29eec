// Stand-in for Minecraft 1.21.1's LootItem.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public class LootItem extends LootPoolSingletonContainer {
	public final Holder<Item> item;

	public LootItem(Holder<Item> item, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
		super(weight, quality, conditions, functions);
		this.item = item;
	}

	@Override
	public void createItemStack(Consumer<ItemStack> output, LootContext context) {
		output.accept(new ItemStack(item, 1));
	}
}
