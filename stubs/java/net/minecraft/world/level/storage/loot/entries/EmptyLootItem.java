// Stand-in for Minecraft 1.21.1's EmptyLootItem.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public class EmptyLootItem extends LootPoolSingletonContainer {
	public EmptyLootItem(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
		super(weight, quality, conditions, functions);
	}

	@Override
	public void createItemStack(Consumer<ItemStack> output, LootContext context) {
	}
}
