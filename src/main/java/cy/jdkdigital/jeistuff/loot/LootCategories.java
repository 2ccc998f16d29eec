/*
 * Holds the loot viewer's fixed categories, each with an id, icon item and grid size, and maps a
 * loot table to one by its path or by its param set. Also provides the item a block is shown as, a
 * plant test and path title-casing.
 */
package cy.jdkdigital.jeistuff.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import org.jetbrains.annotations.Nullable;

/**
 * The loot viewer's categories, which tables land in them and their icons.
 */
public final class LootCategories
{
    /**
     * Columns and rows set the grid size, so capacity() gives 8 × 5 = 40 slots here.
     */
    public static final Entry MOB_LOOT = new Entry(id("mob_loot"), Items.DIAMOND_SWORD, 8, 5);
    public static final Entry CHEST_LOOT = new Entry(id("chest_loot"), Items.CHEST, 8, 6);
    public static final Entry BARTERING = new Entry(id("bartering"), Items.GOLD_INGOT, 8, 4);
    public static final Entry GIFTS = new Entry(id("gifts"), Items.BELL, 8, 3);
    public static final Entry PLANT_DROPS = new Entry(id("plant_drops"), Items.WHEAT_SEEDS, 8, 2);
    public static final Entry FISHING = new Entry(id("fishing"), Items.FISHING_ROD, 8, 5);

    public static final String ENTITY_PREFIX = "entities/";

    /**
     * The order of this list is the order byId searches in.
     */
    public static final List<Entry> ALL = List.of(MOB_LOOT, CHEST_LOOT, BARTERING, GIFTS, PLANT_DROPS, FISHING);

    /**
     * Built once on first need from the item registry and never rebuilt, so items registered later
     * are not seen.
     */
    private static Map<Block, Item> placingItems;

    private LootCategories()
    {
    }

    /**
     * The category a loot table belongs to by its path, or null when it is none
     * of them.
     */
    @Nullable
    public static Entry forLootTable(ResourceLocation table)
    {
        String path = table.getPath();
        // Tests go in order on the path only, ignoring the namespace. "entities/zombie" gives
        // MOB_LOOT and "chests/anything" gives CHEST_LOOT. Neither this nor forParamSet ever
        // returns PLANT_DROPS.
        if (path.startsWith(ENTITY_PREFIX)) {
            return MOB_LOOT;
        }
        if (path.startsWith("chests/")) {
            return CHEST_LOOT;
        }
        if (path.equals("gameplay/piglin_bartering")) {
            return BARTERING;
        }
        if (path.startsWith("gameplay/hero_of_the_village/") || path.equals("gameplay/cat_morning_gift")) {
            return GIFTS;
        }
        return null;
    }

    /**
     * The category for a loot context param set, compared by identity, or null.
     */
    @Nullable
    public static Entry forParamSet(@Nullable LootContextParamSet params)
    {
        if (params == LootContextParamSets.PIGLIN_BARTER) {
            return BARTERING;
        }
        if (params == LootContextParamSets.FISHING) {
            return FISHING;
        }
        return null;
    }

    /** The item a block is shown as, falling back to a block item that places it. */
    public static Item entryItem(Block block)
    {
        Item item = block.asItem();
        // Only blocks with no item of their own fall through to the lookup.
        if (item != Items.AIR) {
            return item;
        }
        if (placingItems == null) {
            Map<Block, Item> items = new HashMap<>();
            for (Item candidate : BuiltInRegistries.ITEM) {
                if (candidate instanceof BlockItem blockItem) {
                    // putIfAbsent keeps the first block item found in registry order when several
                    // place the same block. A block no item places gives AIR.
                    items.putIfAbsent(blockItem.getBlock(), candidate);
                }
            }
            placingItems = items;
        }
        return placingItems.getOrDefault(block, Items.AIR);
    }

    // Leaves are never plants.
    public static boolean isPlant(BlockState state)
    {
        if (state.is(BlockTags.LEAVES)) {
            return false;
        }
        // A block counts as a plant if it is a BushBlock or is in the sword-efficient or crops
        // tag.
        return state.getBlock() instanceof BushBlock || state.is(BlockTags.SWORD_EFFICIENT) || state.is(BlockTags.CROPS);
    }

    /** Turns a path into capitalised words ("oak_leaves" becomes "Oak Leaves"). */
    public static String titleCase(String path)
    {
        StringBuilder name = new StringBuilder(path.length());
        boolean capitalise = true;
        for (char c : path.toCharArray()) {
            // Only the first letter after a separator is upper-cased and other letters keep their
            // case. Consecutive separators give consecutive spaces, so "a//b" becomes "A  B".
            if (c == '_' || c == '/') {
                name.append(' ');
                capitalise = true;
            }
            else {
                name.append(capitalise ? Character.toUpperCase(c) : c);
                capitalise = false;
            }
        }
        return name.toString();
    }

    @Nullable
    public static Entry byId(ResourceLocation id)
    {
        for (Entry entry : ALL) {
            // This is a linear search over ALL, giving null for an unknown id.
            if (entry.id().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private static ResourceLocation id(String path)
    {
        return ResourceLocation.fromNamespaceAndPath("jeistuff", path);
    }

    public record Entry(ResourceLocation id, Item icon, int columns, int rows)
    {
        public int capacity()
        {
            return columns * rows;
        }
    }
}
