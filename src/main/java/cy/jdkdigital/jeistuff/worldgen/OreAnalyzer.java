/*
 * Scans every level of a running server, collecting the placed features from its biomes'
 * generation settings. It keeps those whose configured feature uses an ore configuration. For each
 * one it records the expected veins per chunk, the vein size, a per-height chance array from
 * HeightChances and the biomes that place it. The method analyse loops over levels, placedFeatures
 * builds the feature-to-biome map, and read turns one feature into an OreDistribution or null. Two
 * static concurrent sets remember what has already been logged, so each oddity is reported once
 * across calls.
 */
package cy.jdkdigital.jeistuff.worldgen;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.placement.CountOnEveryLayerPlacement;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

import org.jetbrains.annotations.Nullable;

/**
 * Reads the placed features of each level's biomes to find where ores generate.
 */
public final class OreAnalyzer
{
    /**
     * Provider class names already warned about. A true result from add marks the first sighting,
     * so each unknown class is logged once for the life of the process.
     */
    private static final Set<String> UNKNOWN_PROVIDERS = ConcurrentHashMap.newKeySet();
    /**
     * Feature ids already reported as lacking a height range, used in the same log-once way.
     */
    private static final Set<ResourceLocation> UNPLACEABLE = ConcurrentHashMap.newKeySet();

    private OreAnalyzer()
    {
    }

    public static List<OreDistribution> analyse(MinecraftServer server)
    {
        List<OreDistribution> result = new ArrayList<>();
        long start = System.currentTimeMillis();
        for (ServerLevel level : server.getAllLevels()) {
            // The context is built once per level, so every height provider in that level resolves
            // its anchors against this level's generator.
            WorldGenerationContext ctx = new WorldGenerationContext(level.getChunkSource().getGenerator(), level);
            ResourceLocation dimension = level.dimension().location();
            Map<Holder<PlacedFeature>, List<ResourceLocation>> byFeature = placedFeatures(level);
            // Lists every distinct biome that places at least one feature in this level, in
            // first-seen order. The list is passed to each distribution as allBiomes.
            List<ResourceLocation> biomes = byFeature.values().stream().flatMap(List::stream).distinct().toList();

            for (var entry : byFeature.entrySet()) {
                // The level's minimum build height becomes the array's bottom and its height
                // becomes the array length, so the chart spans the whole buildable range.
                OreDistribution ore = read(entry.getKey(), dimension, ctx, level.getMinBuildHeight(), level.getHeight(), entry.getValue(), biomes);
                if (ore != null) {
                    result.add(ore);
                }
            }
        }
        JeiStuff.LOGGER.info("JEIStuff found {} ore distributions in {}ms", result.size(), System.currentTimeMillis() - start);
        return result;
    }

    /**
     * Maps each placed feature to the biomes that place it, keeping the order the features are met in.
     */
    private static Map<Holder<PlacedFeature>, List<ResourceLocation>> placedFeatures(ServerLevel level)
    {
        Map<Holder<PlacedFeature>, List<ResourceLocation>> features = new LinkedHashMap<>();
        for (Holder<Biome> biome : level.getChunkSource().getGenerator().getBiomeSource().possibleBiomes()) {
            // Biomes without a registry key cannot be named in the result and are skipped.
            ResourceLocation biomeId = biome.unwrapKey().map(ResourceKey::location).orElse(null);
            if (biomeId == null) {
                continue;
            }
            // A set per biome ensures that a feature listed in several generation steps records
            // the biome only once.
            Set<Holder<PlacedFeature>> perBiome = new LinkedHashSet<>();
            for (HolderSet<PlacedFeature> step : biome.value().getGenerationSettings().features()) {
                step.forEach(perBiome::add);
            }
            for (Holder<PlacedFeature> feature : perBiome) {
                features.computeIfAbsent(feature, k -> new ArrayList<>()).add(biomeId);
            }
        }
        return features;
    }

    @Nullable
    private static OreDistribution read(Holder<PlacedFeature> holder, ResourceLocation dimension, WorldGenerationContext ctx, int minY, int height, List<ResourceLocation> biomes, List<ResourceLocation> allBiomes)
    {
        PlacedFeature placed = holder.value();
        ConfiguredFeature<?, ?> configured = placed.feature().value();
        // Only features configured with OreConfiguration are read. All others give null.
        if (!(configured.config() instanceof OreConfiguration config)) {
            return null;
        }

        // Veins per chunk start at 1 and are scaled by each modifier in list order. For example, a
        // count of 3..5 averages 4, and a rarity chance of 2 then halves that to 2.0. Modifiers
        // not matched here leave the value unchanged.
        float veins = 1;
        HeightProvider heights = null;
        for (PlacementModifier modifier : placed.placement()) {
            if (modifier instanceof CountPlacement count) {
                veins *= expected(count.count);
            } else if (modifier instanceof CountOnEveryLayerPlacement layers) {
                veins *= expected(layers.count);
            } else if (modifier instanceof RarityFilter rarity) {
                // Rarity keeps about one placement in chance, so it divides the expected count.
                veins /= rarity.chance;
            } else if (modifier instanceof HeightRangePlacement range) {
                // If several height ranges appear, the last one is used.
                heights = range.height;
            }
        }

        if (veins <= 0 || config.size <= 0) {
            return null;
        }
        if (heights == null) {
            ResourceLocation id = holder.unwrapKey().map(ResourceKey::location).orElse(null);
            // Features without a key are dropped without any log message.
            if (id != null && UNPLACEABLE.add(id)) {
                JeiStuff.LOGGER.debug("JEIStuff {} places an ore without a height range, it has no chart", id);
            }
            return null;
        }

        float[] chances = HeightChances.of(heights, ctx, minY, height);
        if (chances == null) {
            String type = heights.getClass().getName();
            if (UNKNOWN_PROVIDERS.add(type)) {
                JeiStuff.LOGGER.warn("JEIStuff cannot read height provider {}, ores placed with it are missing from the chart", type);
            }
            return null;
        }

        List<ItemStack> ores = new ArrayList<>();
        for (OreConfiguration.TargetBlockState target : config.targetStates) {
            ItemStack stack = new ItemStack(target.state.getBlock());
            // A target is kept only when it has an ore tag and an item form, and only the first
            // target for each item is kept. This means a feature replacing two stone types with
            // the same ore block lists it once.
            if (isOre(target.state) && !stack.isEmpty() && ores.stream().noneMatch(known -> known.is(stack.getItem()))) {
                ores.add(stack);
            }
        }
        if (ores.isEmpty()) {
            return null;
        }

        // A feature without a registry key is still reported, under the id minecraft:unknown.
        ResourceLocation id = holder.unwrapKey().map(ResourceKey::location).orElse(ResourceLocation.withDefaultNamespace("unknown"));
        // The feature's own biome list is copied. The allBiomes list is the same instance for
        // every distribution from one level.
        return new OreDistribution(dimension, id, ores, veins, config.size, minY, chances, List.copyOf(biomes), allBiomes);
    }

    /**
     * A block counts as an ore when it carries the {@code c:ores} tag or a tag under {@code c:ores/}.
     */
    private static boolean isOre(BlockState state)
    {
        // Example: a tag named c:ores_in_ground does not match, because the path must equal ores
        // or begin with ores/.
        return state.getTags().anyMatch(tag -> tag.location().getNamespace().equals("c")
                && (tag.location().getPath().equals("ores") || tag.location().getPath().startsWith("ores/")));
    }

    private static float expected(IntProvider count)
    {
        // The midpoint of the provider's range serves as its expected value. For instance, 4..8
        // gives 6.0. This equals the mean only for distributions symmetric about the midpoint.
        return (count.getMinValue() + count.getMaxValue()) / 2.0f;
    }

    /**
     * @param chances
     *          Chance a vein sits at each height, counted from {@code bottom}
     */
    public record OreDistribution(ResourceLocation dimension,
                                  ResourceLocation feature,
                                  List<ItemStack> ores,
                                  float veinsPerChunk,
                                  int veinSize,
                                  int bottom,
                                  float[] chances,
                                  List<ResourceLocation> biomes,
                                  List<ResourceLocation> allBiomes)
    {
        /**
         * The first highest slot wins, so ties resolve to the lowest height. An empty array gives
         * bottom.
         */
        public int peakY()
        {
            int peak = 0;
            for (int i = 1; i < chances.length; i++) {
                if (chances[i] > chances[peak]) {
                    peak = i;
                }
            }
            return bottom + peak;
        }

        /**
         * Returns the first slot with a positive chance, or bottom when every chance is zero.
         */
        public int lowestY()
        {
            for (int i = 0; i < chances.length; i++) {
                if (chances[i] > 0) {
                    return bottom + i;
                }
            }
            return bottom;
        }

        /**
         * Returns the last slot with a positive chance, or bottom when every chance is zero.
         */
        public int highestY()
        {
            for (int i = chances.length - 1; i >= 0; i--) {
                if (chances[i] > 0) {
                    return bottom + i;
                }
            }
            return bottom;
        }
    }
}
