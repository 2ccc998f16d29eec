// Stand-in for Minecraft 1.21.1's WeightedListHeight.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.util.random.*;

public class WeightedListHeight extends HeightProvider {
	public final SimpleWeightedRandomList<HeightProvider> distribution;

	public WeightedListHeight(SimpleWeightedRandomList<HeightProvider> distribution) {
		this.distribution = distribution;
	}
}
