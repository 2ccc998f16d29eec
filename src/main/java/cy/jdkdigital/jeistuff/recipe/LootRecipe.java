/*
 * Uses the recipe system to carry loot information: a category, a source location, a drop list and
 * a page number out of a page count. It never matches or crafts anything, so it serves only as
 * data. The serializer reads it from data files, where paging is optional, and sends it over the
 * network as a byte stream that always includes all five fields.
 */
package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.loot.LootDrop;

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

public class LootRecipe implements Recipe<RecipeInput>
{
    public final ResourceLocation category;
    public final ResourceLocation source;
    public final List<LootDrop> drops;
    /**
     * With defaults of page 0 and pages 1, page acts as a zero-based index into pages.
     */
    public final int page;
    public final int pages;

    public LootRecipe(ResourceLocation category, ResourceLocation source, List<LootDrop> drops, int page, int pages) {
        this.category = category;
        this.source = source;
        this.drops = drops;
        this.page = page;
        this.pages = pages;
    }

    @Override
    public boolean matches(RecipeInput inv, Level levelIn) {
        // Always false, so this recipe can never be picked for an actual crafting input.
        return false;
    }

    @Nonnull
    @Override
    public ItemStack assemble(RecipeInput inv, HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Also false, so no grid size accepts it.
        return false;
    }

    @Nonnull
    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        // No result item; the displayed outputs live in drops.
        return ItemStack.EMPTY;
    }

    @Nonnull
    @Override
    public RecipeSerializer<?> getSerializer() {
        // Serializer and type both come from JeiStuff, so they must be obtainable there whenever
        // this recipe is written or grouped by type.
        return JeiStuff.LOOT.get();
    }

    @Nonnull
    @Override
    public RecipeType<?> getType() {
        return JeiStuff.LOOT_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<LootRecipe>
    {
        /**
         * Missing page and pages default to 0 and 1, so a file without paging describes a single
         * page. The group order must match the constructor's parameter order.
         */
        private static final MapCodec<LootRecipe> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
                        ResourceLocation.CODEC.fieldOf("category").forGetter(recipe -> recipe.category),
                        ResourceLocation.CODEC.fieldOf("source").forGetter(recipe -> recipe.source),
                        LootDrop.CODEC.listOf().fieldOf("drops").forGetter(recipe -> recipe.drops),
                        Codec.INT.optionalFieldOf("page", 0).forGetter(recipe -> recipe.page),
                        Codec.INT.optionalFieldOf("pages", 1).forGetter(recipe -> recipe.pages)
                )
                .apply(builder, LootRecipe::new));

        /**
         * Unlike the file format, page and pages are always written, as var-ints, after the drop
         * list; reading follows the same order into the constructor.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, LootRecipe> STREAM_CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC, recipe -> recipe.category,
                ResourceLocation.STREAM_CODEC, recipe -> recipe.source,
                LootDrop.STREAM_CODEC.apply(ByteBufCodecs.list()), recipe -> recipe.drops,
                ByteBufCodecs.VAR_INT, recipe -> recipe.page,
                ByteBufCodecs.VAR_INT, recipe -> recipe.pages,
                LootRecipe::new);

        @Override
        public MapCodec<LootRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, LootRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
