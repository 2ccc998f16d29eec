// Stand-in for Minecraft 1.21.1's NestedLootTable.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public class NestedLootTable extends LootPoolSingletonContainer {
	public final Either<ResourceKey<LootTable>, LootTable> contents;

	public NestedLootTable(Either<ResourceKey<LootTable>, LootTable> contents, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
		super(weight, quality, conditions, functions);
		this.contents = contents;
	}

	@Override
	public void createItemStack(Consumer<ItemStack> output, LootContext context) {
		contents.map(key -> context.getLevel().getServer().reloadableRegistries().getLootTable(key), table -> table).getRandomItemsRaw(context, output);
	}
}
