// Stand-in for Minecraft 1.21.1's BiomeSource.
package net.minecraft.world.level.biome;

import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;

public abstract class BiomeSource {
	private Set<Holder<Biome>> possibleBiomes;

	protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

	// Computed once, distinct, in the order the source lists them.
	public Set<Holder<Biome>> possibleBiomes() {
		if (possibleBiomes == null) {
			Set<Holder<Biome>> biomes = new LinkedHashSet<>();
			collectPossibleBiomes().forEach(biomes::add);
			possibleBiomes = Collections.unmodifiableSet(biomes);
		}
		return possibleBiomes;
	}
}
