// Stand-in for Minecraft 1.21.1's Feature.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.*;

public class Feature<FC extends FeatureConfiguration> {
	public static final Feature<OreConfiguration> ORE = new Feature<>();
}
