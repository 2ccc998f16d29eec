/*
 * Describes one drop entry and lets it be saved as data through CODEC or sent over the network
 * through STREAM_CODEC, both building the full five-field constructor. Static helpers make
 * enchanted book stacks that can serve as the entry's item.
 */
package cy.jdkdigital.jeistuff.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * One row of a drop description: an item, how often it lands, and how many it lands.
 *
 * <p>{@code requirement} is text that is shown, and {@code pool} optionally names where the row came from.
 */
public record LootDrop(ItemStack stack, float chance, float expectedCount, Optional<Component> requirement, Optional<ResourceLocation> pool)
{
    /**
     * Leaves pool empty, for callers that have no source pool to name.
     */
    public LootDrop(ItemStack stack, float chance, float expectedCount, Optional<Component> requirement) {
        this(stack, chance, expectedCount, requirement, Optional.empty());
    }

    /**
     * The enchantments go in STORED_ENCHANTMENTS, the component an enchanted book uses for what it
     * grants, not for enchantments on the item itself; count sets the stack size.
     */
    public static ItemStack enchantedBook(ItemEnchantments enchantments, int count) {
        ItemStack stack = new ItemStack(Items.ENCHANTED_BOOK, count);
        stack.set(DataComponents.STORED_ENCHANTMENTS, enchantments);
        return stack;
    }

    /**
     * Goes through one(), so the book always carries exactly this enchantment at level 1.
     */
    public static ItemStack enchantedBook(Holder<Enchantment> enchantment, int count) {
        return enchantedBook(one(enchantment), count);
    }

    /** A single enchantment at level 1. */
    public static ItemEnchantments one(Holder<Enchantment> enchantment) {
        // Starting from EMPTY means the result holds only the enchantment set below; toImmutable
        // then freezes it.
        ItemEnchantments.Mutable set = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        set.set(enchantment, 1);
        return set.toImmutable();
    }

    /**
     * A missing "count" decodes as 1, and empty requirement or pool fields are left out. The group
     * order matches the five-field constructor, which apply calls with the fields in that order.
     */
    public static final Codec<LootDrop> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        ItemStack.CODEC.fieldOf("item").forGetter(LootDrop::stack),
        Codec.FLOAT.fieldOf("chance").forGetter(LootDrop::chance),
        Codec.FLOAT.optionalFieldOf("count", 1F).forGetter(LootDrop::expectedCount),
        ComponentSerialization.CODEC.optionalFieldOf("requirement").forGetter(LootDrop::requirement),
        ResourceLocation.CODEC.optionalFieldOf("pool").forGetter(LootDrop::pool)
    ).apply(instance, LootDrop::new));

    /**
     * Unlike CODEC, both floats are always written. Each optional is prefixed by a presence flag,
     * and fields are read back in the same order they are written.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LootDrop> STREAM_CODEC = StreamCodec.composite(
        ItemStack.STREAM_CODEC, LootDrop::stack,
        ByteBufCodecs.FLOAT, LootDrop::chance,
        ByteBufCodecs.FLOAT, LootDrop::expectedCount,
        ComponentSerialization.STREAM_CODEC.apply(ByteBufCodecs::optional), LootDrop::requirement,
        ResourceLocation.STREAM_CODEC.apply(ByteBufCodecs::optional), LootDrop::pool,
        LootDrop::new
    );
}
