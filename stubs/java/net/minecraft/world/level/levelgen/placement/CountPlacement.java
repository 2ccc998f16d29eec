// Stand-in for Minecraft 1.21.1's CountPlacement.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.util.valueproviders.*;

public class CountPlacement extends PlacementModifier {
	public final IntProvider count;

	private CountPlacement(IntProvider count) {
		this.count = count;
	}

	public static CountPlacement of(IntProvider count) {
		return new CountPlacement(count);
	}

	public static CountPlacement of(int count) {
		return of(ConstantInt.of(count));
	}
}
