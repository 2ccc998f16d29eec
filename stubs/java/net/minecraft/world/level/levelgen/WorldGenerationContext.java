// Stand-in for Minecraft 1.21.1's WorldGenerationContext.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;

public class WorldGenerationContext {
	private final int minY;
	private final int height;

	public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor level) {
		this.minY = Math.max(level.getMinBuildHeight(), generator.getMinY());
		this.height = Math.min(level.getHeight(), generator.getGenDepth());
	}

	public int getMinGenY() {
		return minY;
	}

	public int getGenDepth() {
		return height;
	}
}
