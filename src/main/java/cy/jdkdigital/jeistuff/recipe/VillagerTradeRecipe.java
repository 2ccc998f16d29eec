/*
 * A recipe that only carries display data for one trader: its category, name, workstation blocks
 * as an ingredient, and a list of levels, each with a label and its trades. It never matches and
 * yields empty stacks, so it takes part in no crafting. The serializer's map codec reads the JSON
 * fields category, name, poi_blocks and trades. Its stream codec sends the same four fields in
 * constructor order, composing the nested level and trade codecs.
 */
package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * The trades of one villager profession or trader, level by level.
 */
public class VillagerTradeRecipe implements Recipe<RecipeInput>
{
    public final ResourceLocation category;
    public final ResourceLocation name;
    public final Ingredient poiBlocks;
    public final List<TradeLevel> trades;

    public VillagerTradeRecipe(ResourceLocation category, ResourceLocation name, Ingredient poiBlocks, List<TradeLevel> trades) {
        this.category = category;
        this.name = name;
        this.poiBlocks = poiBlocks;
        this.trades = trades;
    }

    @Override
    public boolean matches(RecipeInput inv, Level levelIn) {
        // Always false, so no crafting lookup selects this recipe.
        return false;
    }

    @Nonnull
    @Override
    public ItemStack assemble(RecipeInput inv, HolderLookup.Provider provider) {
        // assemble and getResultItem return empty stacks; the outputs shown live in the trades.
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
        // Points at the serializer registered under jeistuff:trade, whose stream codec is used
        // when these recipes are sent to clients.
        return JeiStuff.TRADE.get();
    }

    @Nonnull
    @Override
    public RecipeType<?> getType() {
        return JeiStuff.TRADE_TYPE.get();
    }

    /**
     * The trades offered at one level; the label names the level.
     */
    public record TradeLevel(int level, Component label, List<VillagerTrade> trades)
    {
        /**
         * JSON form: level, label as a text component, and trades as a list, all required.
         */
        public static final Codec<TradeLevel> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("level").forGetter(TradeLevel::level),
                ComponentSerialization.CODEC.fieldOf("label").forGetter(TradeLevel::label),
                VillagerTrade.CODEC.listOf().fieldOf("trades").forGetter(TradeLevel::trades)
        ).apply(instance, TradeLevel::new));

        /**
         * Network form in the same order, with the level written as a variable-length int.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, TradeLevel> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, TradeLevel::level,
                ComponentSerialization.STREAM_CODEC, TradeLevel::label,
                VillagerTrade.STREAM_CODEC.apply(ByteBufCodecs.list()), TradeLevel::trades,
                TradeLevel::new);
    }

    /**
     * One trade; a barrier as second cost stands for none.
     */
    public record VillagerTrade(ItemStack costA, ItemStack costB, ItemStack result, Optional<Component> description)
    {
        /**
         * cost_b is required, so a trade without a second cost still needs a stack there, and the
         * barrier stands for none.
         */
        public static final Codec<VillagerTrade> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ItemStack.CODEC.fieldOf("cost_a").forGetter(VillagerTrade::costA),
                ItemStack.CODEC.fieldOf("cost_b").forGetter(VillagerTrade::costB),
                ItemStack.CODEC.fieldOf("result").forGetter(VillagerTrade::result),
                ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(VillagerTrade::description)
        ).apply(instance, VillagerTrade::new));

        /**
         * description is written as a presence flag followed by the component when present; the
         * map codec leaves an empty description out.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, VillagerTrade> STREAM_CODEC = StreamCodec.composite(
                ItemStack.STREAM_CODEC, VillagerTrade::costA,
                ItemStack.STREAM_CODEC, VillagerTrade::costB,
                ItemStack.STREAM_CODEC, VillagerTrade::result,
                ComponentSerialization.STREAM_CODEC.apply(ByteBufCodecs::optional), VillagerTrade::description,
                VillagerTrade::new);
    }

    public static class Serializer implements RecipeSerializer<VillagerTradeRecipe>
    {
        /**
         * Decodes a whole recipe from JSON, with all four fields required.
         */
        private static final MapCodec<VillagerTradeRecipe> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
                        ResourceLocation.CODEC.fieldOf("category").forGetter(recipe -> recipe.category),
                        ResourceLocation.CODEC.fieldOf("name").forGetter(recipe -> recipe.name),
                        Ingredient.CODEC.fieldOf("poi_blocks").forGetter(recipe -> recipe.poiBlocks),
                        TradeLevel.CODEC.listOf().fieldOf("trades").forGetter(recipe -> recipe.trades)
                )
                .apply(builder, VillagerTradeRecipe::new));

        /**
         * The field order must match the constructor's; Ingredient.CONTENTS_STREAM_CODEC sends the
         * contents of the POI block ingredient.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, VillagerTradeRecipe> STREAM_CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC, recipe -> recipe.category,
                ResourceLocation.STREAM_CODEC, recipe -> recipe.name,
                Ingredient.CONTENTS_STREAM_CODEC, recipe -> recipe.poiBlocks,
                TradeLevel.STREAM_CODEC.apply(ByteBufCodecs.list()), recipe -> recipe.trades,
                VillagerTradeRecipe::new);

        @Override
        public MapCodec<VillagerTradeRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, VillagerTradeRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
