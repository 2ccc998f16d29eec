// Stand-in for Minecraft 1.21.1's Weight.
package net.minecraft.util.random;

public final class Weight {
	private final int value;

	private Weight(int value) {
		this.value = value;
	}

	public static Weight of(int weight) {
		if (weight < 0) {
			throw new IllegalArgumentException("Weight should be >= 0");
		}
		return new Weight(weight);
	}

	public int asInt() {
		return value;
	}
}
