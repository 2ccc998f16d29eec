// Stand-in for Minecraft 1.21.1's ItemNameBlockItem.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;

public class ItemNameBlockItem extends BlockItem {
	public ItemNameBlockItem(Block block, Properties properties) {
		super(block, properties);
	}

	@Override
	public String getDescriptionId() {
		return "item." + BuiltInRegistries.ITEM.getKey(this).toLanguageKey();
	}
}
