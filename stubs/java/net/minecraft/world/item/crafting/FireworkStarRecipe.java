// Stand-in for Minecraft 1.21.1's FireworkStarRecipe.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.FireworkExplosion.*;

/**
 * Vanilla's class is a crafting recipe that keeps this map private; this stub keeps only the map.
 */
public class FireworkStarRecipe {
	public static final Map<Item, Shape> SHAPE_BY_ITEM = Map.of(
			Items.FIRE_CHARGE, Shape.LARGE_BALL,
			Items.FEATHER, Shape.BURST,
			Items.GOLD_NUGGET, Shape.STAR,
			Items.SKELETON_SKULL, Shape.CREEPER,
			Items.WITHER_SKELETON_SKULL, Shape.CREEPER,
			Items.CREEPER_HEAD, Shape.CREEPER,
			Items.PLAYER_HEAD, Shape.CREEPER,
			Items.DRAGON_HEAD, Shape.CREEPER,
			Items.ZOMBIE_HEAD, Shape.CREEPER,
			Items.PIGLIN_HEAD, Shape.CREEPER);
}
