// Stand-in for Minecraft 1.21.1's UniformInt.
package net.minecraft.util.valueproviders;

public class UniformInt extends IntProvider {
	private final int minInclusive;
	private final int maxInclusive;

	private UniformInt(int minInclusive, int maxInclusive) {
		this.minInclusive = minInclusive;
		this.maxInclusive = maxInclusive;
	}

	public static UniformInt of(int minInclusive, int maxInclusive) {
		// Minecraft's of does not check this and only its codec rejects it, while this stub throws
		// here.
		if (maxInclusive < minInclusive) {
			throw new IllegalArgumentException("Max must be at least min");
		}
		return new UniformInt(minInclusive, maxInclusive);
	}

	@Override
	public int getMinValue() {
		return minInclusive;
	}

	@Override
	public int getMaxValue() {
		return maxInclusive;
	}
}
