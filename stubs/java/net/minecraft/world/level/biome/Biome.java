// Stand-in for Minecraft 1.21.1's Biome.
package net.minecraft.world.level.biome;

public final class Biome {
	private final BiomeGenerationSettings generationSettings;

	// Stand-in ctor: real biomes come from Biome.BiomeBuilder with climate, effects and mob settings too.
	public Biome(BiomeGenerationSettings generationSettings) {
		this.generationSettings = generationSettings;
	}

	public BiomeGenerationSettings getGenerationSettings() {
		return generationSettings;
	}
}
