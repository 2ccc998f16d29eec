// Stand-in for Minecraft 1.21.1's DyeColor.
package net.minecraft.world.item;

import java.util.*;

public enum DyeColor {
	WHITE(15790320),
	ORANGE(15435844),
	MAGENTA(12801229),
	LIGHT_BLUE(6719955),
	YELLOW(14602026),
	LIME(4312372),
	PINK(14188952),
	GRAY(4408131),
	LIGHT_GRAY(11250603),
	CYAN(2651799),
	PURPLE(8073150),
	BLUE(2437522),
	BROWN(5320730),
	GREEN(3887386),
	RED(11743532),
	BLACK(1973019);

	/**
	 * Vanilla's DyeColor also keeps an id and other colors; this stub keeps only this one.
	 */
	private final int fireworkColor;

	DyeColor(int fireworkColor) {
		this.fireworkColor = fireworkColor;
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}

	public int getFireworkColor() {
		return fireworkColor;
	}
}
