// Stand-in for NeoForge 21.1's LootTableIdCondition.
package net.neoforged.neoforge.common.loot;

import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public record LootTableIdCondition(ResourceLocation targetLootTableId) implements LootItemCondition {
	public static final ResourceLocation UNKNOWN_LOOT_TABLE = ResourceLocation.fromNamespaceAndPath("neoforge", "unknown_loot_table");

	@Override
	public boolean test(LootContext context) {
		return context.getQueriedLootTableId().equals(targetLootTableId);
	}
}
