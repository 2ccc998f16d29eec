// Stand-in for NeoForge 21.1's CommonHooks.
package net.neoforged.neoforge.common;

import it.unimi.dsi.fastutil.objects.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.neoforged.neoforge.common.loot.*;

public class CommonHooks {
	/** Names the queried table (unless named), then runs every global loot modifier in order. */
	public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		context.setQueriedLootTableId(lootTableId);
		for (IGlobalLootModifier modifier : NeoForgeEventHandler.getLootModifierManager().getAllLootMods()) {
			generatedLoot = modifier.apply(generatedLoot, context);
		}
		return generatedLoot;
	}
}
