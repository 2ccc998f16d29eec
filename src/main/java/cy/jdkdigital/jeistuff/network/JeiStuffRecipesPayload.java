/*
 * Carries one numbered slice of a recipe list as a custom network payload, so a long recipe set
 * can be split over several packets and the receiver can tell which slice opens or closes the
 * sequence.
 */
package cy.jdkdigital.jeistuff.network;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public record JeiStuffRecipesPayload(int batch, int batches, List<RecipeHolder<?>> recipes) implements CustomPacketPayload
{
    public static final Type<JeiStuffRecipesPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("jeistuff", "recipes"));

    /**
     * Writes batch, batches, then the recipes; the constructor takes them in that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, JeiStuffRecipesPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, JeiStuffRecipesPayload::batch,
            ByteBufCodecs.VAR_INT, JeiStuffRecipesPayload::batches,
            RecipeHolder.STREAM_CODEC.apply(ByteBufCodecs.list()), JeiStuffRecipesPayload::recipes,
            JeiStuffRecipesPayload::new
    );

    public boolean first()
    {
        return batch == 0;
    }

    public boolean last()
    {
        // With batches 3, slices 0, 1 and 2 arrive and only 2 is last; with batches 1, slice 0 is
        // both first and last.
        return batch == batches - 1;
    }

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }
}
