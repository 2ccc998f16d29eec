// Stand-in for Minecraft 1.21.1's TagKey.
package net.minecraft.tags;

import net.minecraft.core.*;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		// Each call makes a new record where Minecraft interns tag keys, so compare them with
		// equals, not ==.
		return new TagKey<>(registry, location);
	}
}
