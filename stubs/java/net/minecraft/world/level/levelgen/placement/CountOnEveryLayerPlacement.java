// Stand-in for Minecraft 1.21.1's CountOnEveryLayerPlacement.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.util.valueproviders.*;

public class CountOnEveryLayerPlacement extends PlacementModifier {
	public final IntProvider count;

	private CountOnEveryLayerPlacement(IntProvider count) {
		this.count = count;
	}

	public static CountOnEveryLayerPlacement of(IntProvider count) {
		return new CountOnEveryLayerPlacement(count);
	}

	public static CountOnEveryLayerPlacement of(int count) {
		return of(ConstantInt.of(count));
	}
}
