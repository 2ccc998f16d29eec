// Stand-in for NeoForge 21.1's LootModifierManager.
package net.neoforged.neoforge.common.loot;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.io.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import org.slf4j.*;

public class LootModifierManager implements ResourceManagerReloadListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(LootModifierManager.class);
	private final Map<ResourceLocation, IGlobalLootModifier> modifiers = new LinkedHashMap<>();
	private DynamicOps<JsonElement> ops = JsonOps.INSTANCE;

	/** NeoForge's ContextAwareReloadListener. */
	public void injectContext(HolderLookup.Provider registries) {
		ops = RegistryOps.create(JsonOps.INSTANCE, registries);
	}

	/** The entries of neoforge:loot_modifiers/global_loot_modifiers.json, each read from [ns]:loot_modifiers/[path].json; bad ones are logged and skipped. */
	@Override
	public void onResourceManagerReload(ResourceManager resourceManager) {
		modifiers.clear();
		// Only the top pack's index file is read; NeoForge merges the entries of every pack's
		// index unless one sets replace.
		read(resourceManager, ResourceLocation.parse("neoforge:global_loot_modifiers")).ifPresent(index -> index.getAsJsonObject().getAsJsonArray("entries").forEach(entry -> {
			ResourceLocation id = ResourceLocation.parse(entry.getAsString());
			read(resourceManager, id).flatMap(json -> IGlobalLootModifier.DIRECT_CODEC.parse(ops, json).resultOrPartial(error -> LOGGER.warn("Could not decode global loot modifier {}: {}", id, error)))
					.ifPresent(modifier -> modifiers.put(id, modifier));
		}));
	}

	private static Optional<JsonElement> read(ResourceManager resourceManager, ResourceLocation id) {
		return resourceManager.getResource(id.withPath("loot_modifiers/" + id.getPath() + ".json")).flatMap(resource -> {
			try (Reader reader = resource.openAsReader()) {
				return Optional.of(JsonParser.parseReader(reader));
			} catch (Exception e) {
				LOGGER.error("Couldn't parse {}", id, e);
				return Optional.empty();
			}
		});
	}

	public Collection<IGlobalLootModifier> getAllLootMods() {
		return modifiers.values();
	}
}
