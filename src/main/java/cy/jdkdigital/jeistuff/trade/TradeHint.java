/*
 * Holds a trade as data decoded through CODEC and turns it into the recipe form with toTrade. The
 * profession, second cost and description may be absent. The level must lie between 1 and 5.
 */
package cy.jdkdigital.jeistuff.trade;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * A trade as data, read with {@link #CODEC}.
 */
public record TradeHint(Optional<ResourceLocation> profession, int level, ItemStack cost, Optional<ItemStack> secondCost, ItemStack result, Optional<Component> description)
{
    public static final ResourceKey<Registry<TradeHint>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("jeistuff", "trade_hint"));

    /**
     * The data uses snake case for second_cost while the record uses camel case. A level outside
     * 1..5 fails to decode rather than being clamped, and a missing optional field decodes to an
     * empty Optional.
     */
    public static final Codec<TradeHint> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.optionalFieldOf("profession").forGetter(TradeHint::profession),
            Codec.intRange(1, 5).fieldOf("level").forGetter(TradeHint::level),
            ItemStack.CODEC.fieldOf("cost").forGetter(TradeHint::cost),
            ItemStack.CODEC.optionalFieldOf("second_cost").forGetter(TradeHint::secondCost),
            ItemStack.CODEC.fieldOf("result").forGetter(TradeHint::result),
            ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(TradeHint::description)
    ).apply(instance, TradeHint::new));

    public VillagerTradeRecipe.VillagerTrade toTrade()
    {
        // A missing second cost becomes a fresh barrier stack on each call, so the built trade
        // always carries a second cost stack. The profession and level are not passed on.
        return new VillagerTradeRecipe.VillagerTrade(cost, secondCost.orElseGet(() -> new ItemStack(Items.BARRIER)), result, description);
    }
}
