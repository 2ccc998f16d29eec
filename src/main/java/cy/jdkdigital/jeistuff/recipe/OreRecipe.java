/*
 * Describes one ore's vein distribution for display: the dimension, ore items and their drops, a
 * per-Y vein count column, the vein size range, a biome filter and a scale shared by all charts.
 * Its Recipe methods all answer false or an empty stack, so it never matches or crafts anything
 * and serves only to carry data. The nested Serializer reads and writes it either as named data
 * fields or as a network stream. The stream codec packs related fields into four small records, so
 * the whole recipe is sent as six parts in a fixed order.
 */
package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class OreRecipe implements Recipe<RecipeInput>
{
    public final ResourceLocation dimension;
    public final List<ItemStack> ores;
    public final List<ItemStack> drops;
    /**
     * Y level of the first entry in veins, so entry i belongs to Y minY + i.
     */
    public final int minY;
    /**
     * Vein count at each Y. Built as the sum of each band's chance times its veins per chunk.
     */
    public final List<Float> veins;
    public final int smallestVein;
    public final int largestVein;
    /**
     * Read together with absent: when absent is true these are biomes the ore never reaches,
     * otherwise the biomes it is found in.
     */
    public final List<ResourceLocation> biomes;
    public final boolean absent;
    /**
     * The highest vein count at any Y across every chart built in the same pass, so charts drawn
     * against it share one scale.
     */
    public final float scale;

    public OreRecipe(ResourceLocation dimension, List<ItemStack> ores, List<ItemStack> drops, int minY, List<Float> veins, int smallestVein, int largestVein, List<ResourceLocation> biomes, boolean absent, float scale) {
        this.dimension = dimension;
        this.ores = ores;
        this.drops = drops;
        this.minY = minY;
        this.veins = veins;
        this.smallestVein = smallestVein;
        this.largestVein = largestVein;
        this.biomes = biomes;
        this.absent = absent;
        this.scale = scale;
    }

    /**
     * Sum of the veins over every Y level.
     */
    public float totalVeins() {
        // Adds up every entry; an empty column gives 0.
        float total = 0f;
        for (float veinsAtY : veins) {
            total += veinsAtY;
        }
        return total;
    }

    /**
     * First Y with the most veins.
     */
    public int peakY() {
        // Strict > keeps the earliest index on ties, e.g. veins [1, 3, 3] with minY -10 gives
        // index 1 and returns -9. An empty column returns minY.
        int peak = 0;
        for (int i = 1; i < veins.size(); i++) {
            if (veins.get(i) > veins.get(peak)) {
                peak = i;
            }
        }
        return minY + peak;
    }

    public int maxY() {
        // Y of the last entry, e.g. minY -10 with three entries gives -8; an empty column gives
        // minY - 1.
        return minY + veins.size() - 1;
    }

    @Override
    public boolean matches(RecipeInput inv, Level levelIn) {
        return false;
    }

    @Nonnull
    @Override
    public ItemStack assemble(RecipeInput inv, HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return false;
    }

    @Nonnull
    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    @Nonnull
    @Override
    public RecipeSerializer<?> getSerializer() {
        return JeiStuff.ORE.get();
    }

    @Nonnull
    @Override
    public RecipeType<?> getType() {
        return JeiStuff.ORE_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<OreRecipe>
    {
        /**
         * Every field is required by fieldOf, and the JSON keys use snake_case while the Java
         * fields use camelCase.
         */
        private static final MapCodec<OreRecipe> CODEC = RecordCodecBuilder.mapCodec(builder -> builder
            .group(
                ResourceLocation.CODEC.fieldOf("dimension").forGetter(r -> r.dimension),
                ItemStack.CODEC.listOf().fieldOf("ores").forGetter(r -> r.ores),
                ItemStack.CODEC.listOf().fieldOf("drops").forGetter(r -> r.drops),
                Codec.INT.fieldOf("min_y").forGetter(r -> r.minY),
                Codec.FLOAT.listOf().fieldOf("veins").forGetter(r -> r.veins),
                Codec.INT.fieldOf("smallest_vein").forGetter(r -> r.smallestVein),
                Codec.INT.fieldOf("largest_vein").forGetter(r -> r.largestVein),
                ResourceLocation.CODEC.listOf().fieldOf("biomes").forGetter(r -> r.biomes),
                Codec.BOOL.fieldOf("absent").forGetter(r -> r.absent),
                Codec.FLOAT.fieldOf("scale").forGetter(r -> r.scale)
            )
            .apply(builder, OreRecipe::new)
        );
        /**
         * Writes dimension, ores and drops, column, vein sizes, biome filter, then scale, and
         * reads them back in the same order. A change here must keep both directions matching.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, OreRecipe> STREAM_CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC, r -> r.dimension,
                Ores.STREAM_CODEC, r -> new Ores(r.ores, r.drops),
                Column.STREAM_CODEC, r -> new Column(r.minY, r.veins),
                VeinSize.STREAM_CODEC, r -> new VeinSize(r.smallestVein, r.largestVein),
                BiomeFilter.STREAM_CODEC, r -> new BiomeFilter(r.biomes, r.absent),
                ByteBufCodecs.FLOAT, r -> r.scale,
                Serializer::fromParts
        );

        @Override
        public MapCodec<OreRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, OreRecipe> streamCodec() {
            return STREAM_CODEC;
        }

        /**
         * Unpacks the grouped records into the flat constructor arguments; scale arrives boxed and
         * is unboxed here.
         */
        private static OreRecipe fromParts(ResourceLocation dimension, Ores ores, Column column,
                                           VeinSize size, BiomeFilter biomes, Float scale) {
            return new OreRecipe(dimension, ores.blocks(), ores.drops(), column.minY(),
                    column.veins(), size.smallest(), size.largest(), biomes.biomes(), biomes.absent(), scale);
        }

        // Related fields are grouped into records so the whole recipe fits into one composite()
        private record Ores(List<ItemStack> blocks, List<ItemStack> drops) {
            private static final StreamCodec<RegistryFriendlyByteBuf, Ores> STREAM_CODEC = StreamCodec.composite(
                    ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()), Ores::blocks,
                    ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()), Ores::drops,
                    Ores::new
            );
        }

        /**
         * Pairs minY with the vein list, because the list only has meaning relative to its
         * starting Y.
         */
        private record Column(int minY, List<Float> veins) {
            private static final StreamCodec<RegistryFriendlyByteBuf, Column> STREAM_CODEC = StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, Column::minY,
                    ByteBufCodecs.FLOAT.apply(ByteBufCodecs.list()), Column::veins,
                    Column::new
            );
        }

        private record VeinSize(int smallest, int largest) {
            private static final StreamCodec<RegistryFriendlyByteBuf, VeinSize> STREAM_CODEC = StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, VeinSize::smallest,
                    ByteBufCodecs.VAR_INT, VeinSize::largest,
                    VeinSize::new
            );
        }

        /**
         * Keeps the biome list with its absent flag, which decides how the list is read.
         */
        private record BiomeFilter(List<ResourceLocation> biomes, boolean absent) {
            private static final StreamCodec<RegistryFriendlyByteBuf, BiomeFilter> STREAM_CODEC = StreamCodec.composite(
                    ResourceLocation.STREAM_CODEC.apply(ByteBufCodecs.list()), BiomeFilter::biomes,
                    ByteBufCodecs.BOOL, BiomeFilter::absent,
                    BiomeFilter::new
            );
        }
    }
}
