// Stand-in for Minecraft 1.21.1's DyeItem.
package net.minecraft.world.item;

import java.util.*;

public class DyeItem extends Item {
	private static final Map<DyeColor, DyeItem> ITEM_BY_COLOR = new EnumMap<>(DyeColor.class);

	public DyeItem(DyeColor dyeColor, Properties properties) {
		super(properties);
		ITEM_BY_COLOR.put(dyeColor, this);
	}

	public static DyeItem byColor(DyeColor color) {
		Items.AIR.getClass(); // the vanilla dyes register with the vanilla items
		return ITEM_BY_COLOR.get(color);
	}
}
