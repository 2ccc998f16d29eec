// Stand-in for Minecraft 1.21.1's NoiseBasedChunkGenerator.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.chunk.*;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
	private final int minY;
	private final int height;

	// Stand-in ctor: real MC takes Holder<NoiseGeneratorSettings> (its noise settings hold min_y and height).
	public NoiseBasedChunkGenerator(BiomeSource biomeSource, int minY, int height) {
		super(biomeSource);
		this.minY = minY;
		this.height = height;
	}

	@Override
	public int getMinY() {
		return minY;
	}

	@Override
	public int getGenDepth() {
		return height;
	}
}
