// Stand-in for Minecraft 1.21.1's net.minecraft.core.Registry (with NeoForge's data map extension): ids, holders and tags of one kind of thing.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.neoforged.neoforge.registries.datamaps.*;
import org.jetbrains.annotations.*;

public interface Registry<T> extends Iterable<T> {
	ResourceLocation ROOT_REGISTRY_NAME = ResourceLocation.withDefaultNamespace("root");

	ResourceKey<? extends Registry<T>> key();

	@Nullable
	ResourceLocation getKey(T value);

	Optional<ResourceKey<T>> getResourceKey(T value);

	boolean containsKey(ResourceLocation id);

	@Nullable
	T get(@Nullable ResourceLocation id);

	@Nullable
	T get(@Nullable ResourceKey<T> key);

	Optional<T> getOptional(@Nullable ResourceLocation id);

	Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

	default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
		return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key().location() + ": " + key.location()));
	}

	Holder<T> wrapAsHolder(T value);

	Stream<Holder.Reference<T>> holders();

	Set<ResourceLocation> keySet();

	int size();

	Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

	default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
		return getTag(tag).<Iterable<Holder<T>>>map(named -> named).orElse(Set.of());
	}

	<A> Map<ResourceKey<T>, A> getDataMap(DataMapType<T, A> type);

	default Codec<T> byNameCodec() {
		return ResourceLocation.CODEC.comapFlatMap(id -> Optional.ofNullable(get(id)).map(com.mojang.serialization.DataResult::success)
				.orElseGet(() -> com.mojang.serialization.DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + id)), this::getKey);
	}

	default Codec<Holder<T>> holderByNameCodec() {
		return byNameCodec().xmap(this::wrapAsHolder, Holder::value);
	}

	/**
	 * This stub casts to MappedRegistry, so a registry of any other class throws
	 * ClassCastException, while Minecraft casts to WritableRegistry and also passes built-in
	 * registration info.
	 */
	static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		((MappedRegistry<V>) registry).register(ResourceKey.create(registry.key(), id), value);
		return value;
	}
}
