// Stand-in for Minecraft 1.21.1's RarityFilter.
package net.minecraft.world.level.levelgen.placement;

public class RarityFilter extends PlacementModifier {
	public final int chance;

	private RarityFilter(int chance) {
		this.chance = chance;
	}

	public static RarityFilter onAverageOnceEvery(int chance) {
		// Unlike Minecraft, whose factory accepts any chance, this stub throws for chance below 1.
		if (chance <= 0) {
			throw new IllegalArgumentException("Value " + chance + " outside of range [1:2147483647]");
		}
		return new RarityFilter(chance);
	}
}
