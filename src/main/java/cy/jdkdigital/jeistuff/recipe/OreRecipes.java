/*
 * Builds ore distribution recipes from the world generation analysis and caches them until
 * invalidate is called. Distributions are grouped by dimension, ore set and biome set. Each
 * group's bands are merged onto one Y column, and one global maximum is taken as the shared scale.
 * Drops come from running each ore block's loot table with a diamond pickaxe, cached per block.
 * Each recipe gets an id unique within the pass.
 */
package cy.jdkdigital.jeistuff.recipe;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.loot.LootAnalyzer;
import cy.jdkdigital.jeistuff.loot.LootDrop;
import cy.jdkdigital.jeistuff.worldgen.OreAnalyzer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class OreRecipes
{
    private OreRecipes() {
    }

    /**
     * Clears the cache so the next getAllOreRecipes call rebuilds from the server.
     */
    public static void invalidate() {
        cachedOreRecipes = new ArrayList<>();
    }

    private static List<RecipeHolder<OreRecipe>> cachedOreRecipes = new ArrayList<>();

    public static List<RecipeHolder<OreRecipe>> getAllOreRecipes(MinecraftServer server) {
        // An empty cache counts as not built, so if the analysis yields no recipes, every call
        // repeats it.
        if (!cachedOreRecipes.isEmpty()) {
            return cachedOreRecipes;
        }

        // One chart per dimension, ore set and biome set
        Map<String, List<OreAnalyzer.OreDistribution>> byVein = new LinkedHashMap<>();
        Map<String, Set<ResourceLocation>> reachedByOre = new LinkedHashMap<>();
        Map<String, String> oreOfChart = new LinkedHashMap<>();
        for (OreAnalyzer.OreDistribution distribution : OreAnalyzer.analyse(server)) {
            // Ore ids are sorted, so the same ores in a different order produce the same key;
            // chart then adds the sorted biome ids.
            String ore = distribution.dimension()
                    + " " + distribution.ores().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).sorted().collect(Collectors.joining(","));
            String chart = ore + " " + distribution.biomes().stream().map(ResourceLocation::toString).sorted().collect(Collectors.joining(","));
            byVein.computeIfAbsent(chart, key -> new ArrayList<>()).add(distribution);
            oreOfChart.put(chart, ore);
            // Union of biomes over every chart of this ore set in this dimension, used below to
            // find biomes it never reaches.
            reachedByOre.computeIfAbsent(ore, key -> new LinkedHashSet<>()).addAll(distribution.biomes());
        }

        // Merge a chart's bands onto a single Y axis from the lowest band to the highest
        Map<String, List<Float>> veins = new LinkedHashMap<>();
        Map<String, Integer> minYByVein = new LinkedHashMap<>();
        byVein.forEach((vein, bands) -> {
            OreAnalyzer.OreDistribution first = bands.getFirst();
            // The column runs from the lowest band start to the highest band end across all bands
            // of the chart.
            int minY = bands.stream().mapToInt(OreAnalyzer.OreDistribution::lowestY).min().orElse(first.bottom());
            int maxY = bands.stream().mapToInt(OreAnalyzer.OreDistribution::highestY).max().orElse(first.bottom());

            List<Float> chart = new ArrayList<>(maxY - minY + 1);
            for (int y = minY; y <= maxY; y++) {
                float total = 0f;
                for (OreAnalyzer.OreDistribution band : bands) {
                    // Maps y into this band's chance array, e.g. bottom -64 and y -60 give index
                    // 4. Y levels outside the band add nothing.
                    int index = y - band.bottom();
                    if (index >= 0 && index < band.chances().length) {
                        total += band.chances()[index] * band.veinsPerChunk();
                    }
                }
                chart.add(total);
            }

            veins.put(vein, chart);
            minYByVein.put(vein, minY);
        });

        // One scale shared by every chart: the highest vein count at any Y
        float top = 0f;
        // top stays 0 if every chart is empty.
        for (List<Float> chart : veins.values()) {
            for (float veinsAtY : chart) {
                top = Math.max(top, veinsAtY);
            }
        }

        List<RecipeHolder<OreRecipe>> recipeList = new ArrayList<>();
        Map<String, Integer> takenIds = new LinkedHashMap<>();
        // Shared across charts so each block's loot table is analysed only once per build.
        Map<Block, List<ItemStack>> drops = new HashMap<>();
        for (Map.Entry<String, List<Float>> entry : veins.entrySet()) {
            List<OreAnalyzer.OreDistribution> bands = byVein.get(entry.getKey());
            OreAnalyzer.OreDistribution first = bands.getFirst();
            // Loot is always evaluated in the overworld, whatever the chart's dimension.
            List<ItemStack> certain = drops(server.overworld(), first.ores(), drops);
            Set<ResourceLocation> reached = reachedByOre.get(oreOfChart.get(entry.getKey()));
            // Biomes from the first band's full list that no chart of the same ore reaches.
            List<ResourceLocation> never = first.allBiomes().stream().filter(biome -> !reached.contains(biome)).toList();
            // When the chart covers at least 90% of the biomes, list the biomes the ore never
            // reaches instead of the ones it does
            boolean ordinary = first.biomes().size() * 10 >= first.allBiomes().size() * 9;
            OreRecipe recipe = new OreRecipe(
                    first.dimension(),
                    first.ores(),
                    certain,
                    minYByVein.get(entry.getKey()),
                    entry.getValue(),
                    bands.stream().mapToInt(OreAnalyzer.OreDistribution::veinSize).min().orElse(0),
                    bands.stream().mapToInt(OreAnalyzer.OreDistribution::veinSize).max().orElse(0),
                    ordinary ? never : first.biomes(),
                    ordinary && !never.isEmpty(),
                    top
            );
            recipeList.add(new RecipeHolder<>(oreRecipeId(first, takenIds), recipe));
        }

        JeiStuff.LOGGER.info("JEIStuff built {} ore distribution recipes", recipeList.size());
        cachedOreRecipes = recipeList;
        return cachedOreRecipes;
    }

    /**
     * Distinct items the ore blocks drop when mined with a diamond pickaxe, each block's own
     * item excluded.
     */
    private static List<ItemStack> drops(ServerLevel level, List<ItemStack> ores, Map<Block, List<ItemStack>> cache) {
        // Keeps the first stack seen for each item, in the order the ores are listed.
        List<ItemStack> certain = new ArrayList<>();
        for (ItemStack ore : ores) {
            Block block = Block.byItem(ore.getItem());
            for (ItemStack drop : cache.computeIfAbsent(block, key -> mine(level, key))) {
                if (certain.stream().noneMatch(known -> known.is(drop.getItem()))) {
                    certain.add(drop);
                }
            }
        }
        return List.copyOf(certain);
    }

    private static List<ItemStack> mine(ServerLevel level, Block block) {
        BlockState state = block.defaultBlockState();
        List<ItemStack> results = new ArrayList<>();
        // Evaluates the default block state's loot table with a diamond pickaxe as the tool.
        for (LootDrop drop : LootAnalyzer.analyse(level, block.getLootTable(), LootAnalyzer.blockContext(level, state, new ItemStack(Items.DIAMOND_PICKAXE)))) {
            // Drops that are the block's own item are skipped, and each kept stack is reduced to a
            // count of 1.
            if (!drop.stack().is(block.asItem())) {
                results.add(drop.stack().copyWithCount(1));
            }
        }
        return List.copyOf(results);
    }

    private static ResourceLocation oreRecipeId(OreAnalyzer.OreDistribution distribution, Map<String, Integer> usedIds) {
        // The id is the dimension path plus the first ore's item path, e.g.
        // ore/overworld/iron_ore. Repeats of the same base get _2, _3 and so on, in build order.
        String base = "ore/" + distribution.dimension().getPath() + "/" + BuiltInRegistries.ITEM.getKey(distribution.ores().getFirst().getItem()).getPath();
        int count = usedIds.merge(base, 1, Integer::sum);
        return ResourceLocation.fromNamespaceAndPath("jeistuff", count == 1 ? base : base + "_" + count);
    }

}
