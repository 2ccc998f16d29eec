// Stand-in for Minecraft 1.21.1's TagPredicate.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public record TagPredicate<T>(TagKey<T> tag, boolean expected) {
	public static <T> Codec<TagPredicate<T>> codec(ResourceKey<? extends Registry<T>> registryKey) {
		return RecordCodecBuilder.create(instance -> instance.group(
				ResourceLocation.CODEC.<TagKey<T>>xmap(id -> TagKey.create(registryKey, id), TagKey::location).fieldOf("id").forGetter(p -> p.tag),
				Codec.BOOL.fieldOf("expected").forGetter(p -> p.expected)
		).apply(instance, TagPredicate::new));
	}
}
