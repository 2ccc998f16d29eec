// Stand-in for Minecraft 1.21.1's RandomSource.
package net.minecraft.util;

import java.util.*;

public interface RandomSource {
	static RandomSource create() {
		return new Seeded(new Random().nextLong());
	}

	static RandomSource create(long seed) {
		return new Seeded(seed);
	}

	int nextInt(int bound);

	float nextFloat();

	/** java.util.Random already has every method above. */
	final class Seeded extends Random implements RandomSource {
		Seeded(long seed) {
			super(seed);
		}
	}
}
