// Stand-in for Minecraft 1.21.1's Vec3i.
package net.minecraft.core;

/**
 * Compares by identity, unlike the real Vec3i.
 */
public class Vec3i {
	private final int x;
	private final int y;
	private final int z;

	public Vec3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
