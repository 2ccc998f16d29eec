// Stand-in for Minecraft 1.21.1's TrapezoidHeight.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.world.level.levelgen.*;

public class TrapezoidHeight extends HeightProvider {
	public final VerticalAnchor minInclusive;
	public final VerticalAnchor maxInclusive;
	public final int plateau;

	private TrapezoidHeight(VerticalAnchor minInclusive, VerticalAnchor maxInclusive, int plateau) {
		this.minInclusive = minInclusive;
		this.maxInclusive = maxInclusive;
		this.plateau = plateau;
	}

	public static TrapezoidHeight of(VerticalAnchor minInclusive, VerticalAnchor maxInclusive, int plateau) {
		return new TrapezoidHeight(minInclusive, maxInclusive, plateau);
	}

	public static TrapezoidHeight of(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {
		return of(minInclusive, maxInclusive, 0);
	}
}
