/*
 * Builds the trade recipes that JEI shows: one for each villager profession that ends up with
 * trades, and one for the wandering trader. Each trade listing in the game's trade tables is asked
 * for an offer, using a fixed-seed random, and the data-pack trade hints are merged into the
 * matching levels. getAllTradeRecipes groups the hints by profession. It then creates a throwaway
 * trader, probes each level's listings with it, and passes each level map to add, which keeps
 * levels 1 to 5 that have trades and wraps them in a RecipeHolder. The built list is cached in a
 * static field until invalidate swaps in an empty list, which makes the next call with a level
 * rebuild it.
 */
package cy.jdkdigital.jeistuff.recipe;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.trade.TradeCategories;
import cy.jdkdigital.jeistuff.trade.TradeHint;

import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.IntFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The trades of every villager profession and of the wandering trader, probed from the game's
 * trade listings, with the trade hints of the data packs added to their levels.
 */
public final class VillagerTradeRecipes
{
    // Seed of the random the listings are probed with, so the same trades show every time
    private static final long PROBE_SEED = 0L;

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private VillagerTradeRecipes() {
    }

    /**
     * A new empty list marks the cache as unbuilt, and callers that still hold the old list keep
     * it untouched.
     */
    public static void invalidate() {
        cachedTradeRecipes = new ArrayList<>();
    }

    /**
     * An empty list means "not built yet", so a build that yields no recipes leaves it empty and
     * is repeated on the next call.
     */
    private static List<RecipeHolder<VillagerTradeRecipe>> cachedTradeRecipes = new ArrayList<>();

    /**
     * With a null level this returns whatever is cached, which may be the empty unbuilt list, and
     * it builds nothing.
     */
    public static List<RecipeHolder<VillagerTradeRecipe>> getAllTradeRecipes(ServerLevel level) {
        if (level == null || !cachedTradeRecipes.isEmpty()) {
            return cachedTradeRecipes;
        }

        // Hints by profession, the wandering trader's under no profession
        Map<Optional<ResourceLocation>, List<TradeHint>> hints = new LinkedHashMap<>();
        // With no hint registry there are no hints at all. A hint whose profession is empty lands
        // under Optional.empty(), which the wandering trader reads below.
        level.registryAccess().registry(TradeHint.REGISTRY).ifPresent(registry -> registry.forEach(hint -> hints.computeIfAbsent(hint.profession(), key -> new ArrayList<>()).add(hint)));

        List<RecipeHolder<VillagerTradeRecipe>> recipeList = new ArrayList<>();
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            ResourceLocation id = BuiltInRegistries.VILLAGER_PROFESSION.getKey(profession);
            // One villager is reused for every level of this profession, so its data must be reset
            // before each probe.
            Villager villager = EntityType.VILLAGER.create(level);
            // A TreeMap makes add walk the levels in ascending order, whatever order TRADES
            // iterates in.
            Map<Integer, List<VillagerTradeRecipe.VillagerTrade>> levels = new TreeMap<>();
            // A profession with no entry in TRADES gets an empty map, so only hints can give it
            // levels.
            VillagerTrades.TRADES.getOrDefault(profession, Int2ObjectMaps.emptyMap()).forEach((tradeLevel, listings) -> {
                // The listing receives this villager, so it must already carry the profession and
                // level being probed.
                villager.setVillagerData(new VillagerData(profession, tradeLevel));
                levels.put(tradeLevel, probe(villager, listings));
            });
            // Labels use the game's merchant level keys, for example level 3 becomes
            // "merchant.level.3".
            add(recipeList, TradeCategories.VILLAGER, id, poiBlocks(profession), levels, hints.getOrDefault(Optional.of(id), List.of()),
                    tradeLevel -> Component.translatable("merchant.level." + tradeLevel));
        }

        Map<Integer, List<VillagerTradeRecipe.VillagerTrade>> tiers = new TreeMap<>();
        // The wandering trader has tiers instead of levels, and it goes through the same add with
        // no workstation ingredient.
        Entity trader = EntityType.WANDERING_TRADER.create(level);
        // Tier keys come straight from WANDERING_TRADER_TRADES, and add later drops any tier
        // outside 1 to 5.
        VillagerTrades.WANDERING_TRADER_TRADES.forEach((tier, listings) -> tiers.put(tier, probe(trader, listings)));
        add(recipeList, TradeCategories.WANDERING_TRADER, BuiltInRegistries.ENTITY_TYPE.getKey(EntityType.WANDERING_TRADER), Ingredient.EMPTY, tiers,
                hints.getOrDefault(Optional.empty(), List.of()), tier -> Component.translatable("jeistuff.trade.tier", tier));

        JeiStuff.LOGGER.info("JEIStuff built {} trade recipes", recipeList.size());
        // The cache is assigned only after the whole list is built, so a partial build is never
        // cached.
        cachedTradeRecipes = recipeList;
        return cachedTradeRecipes;
    }

    /**
     * Every call starts a new random from the same seed, so repeated builds give the same offers.
     * One random is shared across the listings of one level, so each listing's draw depends on the
     * ones before it.
     */
    private static List<VillagerTradeRecipe.VillagerTrade> probe(Entity trader, VillagerTrades.ItemListing[] listings) {
        RandomSource random = RandomSource.create(PROBE_SEED);
        List<VillagerTradeRecipe.VillagerTrade> trades = new ArrayList<>();
        for (VillagerTrades.ItemListing listing : listings) {
            MerchantOffer offer = listing.getOffer(trader, random);
            // A listing that yields no offer for this trader contributes no trade.
            if (offer != null) {
                // An empty second cost becomes a barrier stack, so every trade carries three
                // non-empty stacks.
                ItemStack costB = offer.getCostB().isEmpty() ? new ItemStack(Items.BARRIER) : offer.getCostB();
                trades.add(new VillagerTradeRecipe.VillagerTrade(offer.getCostA(), costB, offer.getResult(), Optional.empty()));
            }
        }
        return trades;
    }

    // Levels 1 to 5 that have trades, listed or hinted, one recipe for the trader
    private static void add(List<RecipeHolder<VillagerTradeRecipe>> recipeList, TradeCategories.Entry category, ResourceLocation name, Ingredient poiBlocks,
                            Map<Integer, List<VillagerTradeRecipe.VillagerTrade>> levels, List<TradeHint> hints, IntFunction<Component> label) {
        // Hint trades go after the probed trades of their level and create the level if none was
        // probed. This changes the map the caller passed in.
        for (TradeHint hint : hints) {
            levels.computeIfAbsent(hint.level(), key -> new ArrayList<>()).add(hint.toTrade());
        }

        List<VillagerTradeRecipe.TradeLevel> tradeLevels = new ArrayList<>();
        // For example, levels {1:[a], 2:[], 6:[b]} keep only level 1: level 2 has no trades and
        // level 6 is out of range.
        levels.forEach((tradeLevel, trades) -> {
            if (tradeLevel >= 1 && tradeLevel <= 5 && !trades.isEmpty()) {
                // List.copyOf stops later changes to the map's lists from reaching the recipe.
                tradeLevels.add(new VillagerTradeRecipe.TradeLevel(tradeLevel, label.apply(tradeLevel), List.copyOf(trades)));
            }
        });
        // A trader with no level left produces no recipe at all.
        if (tradeLevels.isEmpty()) {
            return;
        }

        // For example, minecraft:librarian becomes jeistuff:trade/minecraft/librarian.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("jeistuff", "trade/" + name.getNamespace() + "/" + name.getPath());
        recipeList.add(new RecipeHolder<>(id, new VillagerTradeRecipe(category.id(), name, poiBlocks, List.copyOf(tradeLevels))));
    }

    // The blocks of the point of interest types the profession takes as its workstation
    private static Ingredient poiBlocks(VillagerProfession profession) {
        // A set collapses the block shared by several states of one POI type, and the linked order
        // follows the registry walk.
        Set<Item> blocks = new LinkedHashSet<>();
        // Every point-of-interest type that the profession's job-site predicate accepts adds the
        // blocks of all its matching states.
        BuiltInRegistries.POINT_OF_INTEREST_TYPE.holders()
                .filter(poi -> profession.heldJobSite().test(poi))
                .forEach(poi -> {
                    for (BlockState state : poi.value().matchingStates()) {
                        blocks.add(state.getBlock().asItem());
                    }
                });
        // Blocks without an item form map to air, which must not appear in the ingredient.
        blocks.remove(Items.AIR);
        // No workstation block gives Ingredient.EMPTY, the same value the wandering trader uses.
        return blocks.isEmpty() ? Ingredient.EMPTY : Ingredient.of(blocks.toArray(Item[]::new));
    }
}
