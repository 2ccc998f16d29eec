// Stand-in for Minecraft 1.21.1's HeightRangePlacement.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.heightproviders.*;

public class HeightRangePlacement extends PlacementModifier {
	public final HeightProvider height;

	private HeightRangePlacement(HeightProvider height) {
		this.height = height;
	}

	public static HeightRangePlacement of(HeightProvider height) {
		return new HeightRangePlacement(height);
	}

	public static HeightRangePlacement uniform(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {
		return of(UniformHeight.of(minInclusive, maxInclusive));
	}

	public static HeightRangePlacement triangle(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {
		return of(TrapezoidHeight.of(minInclusive, maxInclusive));
	}
}
