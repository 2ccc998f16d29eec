// Stand-in for Minecraft 1.21.1's Items.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;

public final class Items {
	public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
	/**
	 * Barrier, bell, chest and the skulls and heads are block items in vanilla; this stub makes
	 * them plain Items with no block.
	 */
	public static final Item BARRIER = item("barrier");
	public static final Item BELL = item("bell");
	public static final Item BOOK = item("book");
	public static final Item CHEST = item("chest");
	public static final Item DIAMOND = item("diamond");
	public static final Item EMERALD = item("emerald");
	public static final Item FIREWORK_ROCKET = item("firework_rocket");
	public static final Item FIREWORK_STAR = item("firework_star");
	public static final Item GLOWSTONE_DUST = item("glowstone_dust");
	public static final Item GOLD_INGOT = item("gold_ingot");
	public static final Item GUNPOWDER = item("gunpowder");
	public static final Item PAPER = item("paper");
	public static final Item WHEAT = item("wheat");
	public static final Item FIRE_CHARGE = item("fire_charge");
	public static final Item FEATHER = item("feather");
	public static final Item GOLD_NUGGET = item("gold_nugget");
	public static final Item SKELETON_SKULL = item("skeleton_skull");
	public static final Item WITHER_SKELETON_SKULL = item("wither_skeleton_skull");
	public static final Item CREEPER_HEAD = item("creeper_head");
	public static final Item PLAYER_HEAD = item("player_head");
	public static final Item DRAGON_HEAD = item("dragon_head");
	public static final Item ZOMBIE_HEAD = item("zombie_head");
	public static final Item PIGLIN_HEAD = item("piglin_head");
	/**
	 * Vanilla's enchanted book also gets uncommon rarity, empty stored enchantments and a glint
	 * override; in this stub it only stacks to 1.
	 */
	public static final Item ENCHANTED_BOOK = item("enchanted_book", new Item.Properties().stacksTo(1));
	public static final Item DIAMOND_SWORD = item("diamond_sword", new Item.Properties().durability(1561));
	public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", new Item.Properties().durability(1561));
	public static final Item DIAMOND_HOE = item("diamond_hoe", new Item.Properties().durability(1561));
	public static final Item SHEARS = item("shears", new Item.Properties().durability(238));
	public static final Item FISHING_ROD = item("fishing_rod", new Item.Properties().durability(64));
	public static final Item IRON_ORE = register("iron_ore", new BlockItem(Blocks.IRON_ORE, new Item.Properties()));
	public static final Item WHEAT_SEEDS = register("wheat_seeds", new ItemNameBlockItem(Blocks.WHEAT, new Item.Properties()));
	public static final Item VILLAGER_SPAWN_EGG = register("villager_spawn_egg", new SpawnEggItem(EntityType.VILLAGER, 5651507, 12422002, new Item.Properties()));
	public static final Item CAT_SPAWN_EGG = register("cat_spawn_egg", new SpawnEggItem(EntityType.CAT, 15714446, 9794134, new Item.Properties()));
	public static final Item PIGLIN_SPAWN_EGG = register("piglin_spawn_egg", new SpawnEggItem(EntityType.PIGLIN, 10051392, 16380836, new Item.Properties()));
	public static final Item WANDERING_TRADER_SPAWN_EGG = register("wandering_trader_spawn_egg", new SpawnEggItem(EntityType.WANDERING_TRADER, 4547222, 15377456, new Item.Properties()));

	// Vanilla's *_DYE items, found through DyeItem.byColor.
	static {
		// The dyes are registered last and in color order, so their registry positions differ from
		// vanilla's.
		for (DyeColor color : DyeColor.values()) {
			register(color.getName() + "_dye", new DyeItem(color, new Item.Properties()));
		}
	}

	private static Item item(String id) {
		return item(id, new Item.Properties());
	}

	private static Item item(String id, Item.Properties properties) {
		return register(id, new Item(properties));
	}

	private static Item register(String id, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
	}
}
