// Stand-in for Minecraft 1.21.1's CheckerboardColumnBiomeSource.
package net.minecraft.world.level.biome;

import java.util.stream.*;
import net.minecraft.core.*;

public class CheckerboardColumnBiomeSource extends BiomeSource {
	private final HolderSet<Biome> allowedBiomes;

	// size (column width 2^(size+2)) only matters when placing biomes, which the stand-in never does.
	public CheckerboardColumnBiomeSource(HolderSet<Biome> allowedBiomes, int size) {
		this.allowedBiomes = allowedBiomes;
	}

	@Override
	protected Stream<Holder<Biome>> collectPossibleBiomes() {
		return allowedBiomes.stream();
	}
}
