// Stand-in host: the content a server is started over (data pack registry entries, tags, levels, texts, content mods).
package host;

import com.cobblemon.mod.common.pokemon.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.neoforged.fml.*;

public class World {
	public record LevelSpec(ResourceKey<Level> dimension, ChunkGenerator generator, int minY, int height) {
	}

	final List<ModLoader.ModInfo> mods = new ArrayList<>();
	final Map<String, String> texts = new LinkedHashMap<>();
	final Map<ResourceKey<?>, Map<ResourceLocation, Object>> entries = new LinkedHashMap<>();
	final Map<ResourceKey<?>, Map<ResourceLocation, List<ResourceLocation>>> tags = new LinkedHashMap<>();
	final List<LevelSpec> levels = new ArrayList<>();
	final List<Species> species = new ArrayList<>();

	/** A mod without code of its own that is loaded beside the others. */
	public World mod(String modId, String displayName) {
		mods.add(new ModLoader.ModInfo(modId, displayName));
		return this;
	}

	public World text(String key, String text) {
		texts.put(key, text);
		return this;
	}

	/** An entry of a registry that the data packs fill: loot tables, enchantments, biomes, features. */
	public <T> World add(ResourceKey<? extends Registry<T>> registry, ResourceLocation id, T value) {
		entries.computeIfAbsent(registry, key -> new LinkedHashMap<>()).put(id, value);
		return this;
	}

	public World tag(ResourceKey<? extends Registry<?>> registry, ResourceLocation tag, ResourceLocation... members) {
		tags.computeIfAbsent(registry, key -> new LinkedHashMap<>()).computeIfAbsent(tag, key -> new ArrayList<>()).addAll(List.of(members));
		return this;
	}

	public World level(ResourceKey<Level> dimension, ChunkGenerator generator, int minY, int height) {
		levels.add(new LevelSpec(dimension, generator, minY, height));
		return this;
	}

	public World species(Species... loaded) {
		species.addAll(List.of(loaded));
		return this;
	}
}
