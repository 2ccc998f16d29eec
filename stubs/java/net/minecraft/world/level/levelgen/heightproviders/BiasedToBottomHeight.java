// Stand-in for Minecraft 1.21.1's BiasedToBottomHeight.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.world.level.levelgen.*;

public class BiasedToBottomHeight extends HeightProvider {
	public final VerticalAnchor minInclusive;
	public final VerticalAnchor maxInclusive;
	public final int inner;

	private BiasedToBottomHeight(VerticalAnchor minInclusive, VerticalAnchor maxInclusive, int inner) {
		this.minInclusive = minInclusive;
		this.maxInclusive = maxInclusive;
		this.inner = inner;
	}

	public static BiasedToBottomHeight of(VerticalAnchor minInclusive, VerticalAnchor maxInclusive, int inner) {
		return new BiasedToBottomHeight(minInclusive, maxInclusive, inner);
	}
}
