// Stand-in for Minecraft 1.21.1's IntProvider.
package net.minecraft.util.valueproviders;

public abstract class IntProvider {
	public abstract int getMinValue();

	public abstract int getMaxValue();
}
