// Stand-in for Minecraft 1.21.1's RecipeHolder.
package net.minecraft.world.item.crafting;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;

/**
 * Record equality here compares both id and value, while vanilla's compares only the id.
 */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
	public static final StreamCodec<RegistryFriendlyByteBuf, RecipeHolder<?>> STREAM_CODEC = StreamCodec.composite(
			ResourceLocation.STREAM_CODEC, RecipeHolder::id,
			Recipe.STREAM_CODEC, RecipeHolder::value,
			RecipeHolder::new);
}
