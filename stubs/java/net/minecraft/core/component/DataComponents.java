// Stand-in for Minecraft 1.21.1's DataComponents.
package net.minecraft.core.component;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;

public final class DataComponents {
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.intRange(1, 99), ByteBufCodecs.VAR_INT);
	public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.intRange(1, Integer.MAX_VALUE), ByteBufCodecs.VAR_INT);
	public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.intRange(0, Integer.MAX_VALUE), ByteBufCodecs.VAR_INT);
	public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", ItemEnchantments.CODEC, ItemEnchantments.STREAM_CODEC);
	public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", ItemEnchantments.CODEC, ItemEnchantments.STREAM_CODEC);
	public static final DataComponentType<FireworkExplosion> FIREWORK_EXPLOSION = register("firework_explosion", FireworkExplosion.CODEC, FireworkExplosion.STREAM_CODEC);
	public static final DataComponentType<Fireworks> FIREWORKS = register("fireworks", Fireworks.CODEC, Fireworks.STREAM_CODEC);

	private static <T> DataComponentType<T> register(String id, Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
		return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(id), new DataComponentType<>(codec, streamCodec));
	}
}
