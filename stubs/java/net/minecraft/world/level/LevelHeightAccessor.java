// Stand-in for Minecraft 1.21.1's LevelHeightAccessor.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
	int getHeight();

	int getMinBuildHeight();
}
