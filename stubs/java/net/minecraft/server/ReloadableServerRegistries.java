// Stand-in for Minecraft 1.21.1's ReloadableServerRegistries.
package net.minecraft.server;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.*;

public class ReloadableServerRegistries {
	public static class Holder {
		private final RegistryAccess registries;

		public Holder(RegistryAccess registries) {
			this.registries = registries;
		}

		public Collection<ResourceLocation> getKeys(ResourceKey<? extends Registry<?>> registryKey) {
			return registries.registry(registryKey).<Collection<ResourceLocation>>map(Registry::keySet).orElse(Set.of());
		}

		/** NeoForge names a table when it loads, done here on its first lookup. */
		public LootTable getLootTable(ResourceKey<LootTable> key) {
			LootTable table = registries.registry(Registries.LOOT_TABLE).map(registry -> registry.get(key)).orElse(LootTable.EMPTY);
			if (table != LootTable.EMPTY && table.getLootTableId() == null) {
				table.setLootTableId(key.location());
			}
			return table;
		}
	}
}
