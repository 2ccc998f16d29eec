// Stand-in for Minecraft 1.21.1's MappedRegistry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.neoforged.neoforge.registries.datamaps.*;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
	private final Map<DataMapType<T, ?>, Map<ResourceKey<T>, ?>> dataMaps = new LinkedHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	/**
	 * Registration works at any time here, since this stub never freezes; the real MappedRegistry
	 * throws once it is frozen.
	 */
	public Holder.Reference<T> register(ResourceKey<T> id, T value) {
		if (byLocation.containsKey(id.location())) {
			throw new IllegalStateException("Duplicate registration in " + key.location() + ": " + id.location());
		}
		Holder.Reference<T> holder = new Holder.Reference<>(id, value);
		byLocation.put(id.location(), holder);
		byValue.put(value, holder);
		return holder;
	}

	/** Sets every tag of this registry anew; holders learn the tags they are in. */
	public void bindTags(Map<TagKey<T>, List<Holder<T>>> contents) {
		Map<Holder.Reference<T>, Set<TagKey<T>>> byHolder = new IdentityHashMap<>();
		byLocation.values().forEach(holder -> byHolder.put(holder, new HashSet<>()));
		tags.clear();
		contents.forEach((tag, holders) -> {
			tags.computeIfAbsent(tag, HolderSet.Named::new).bind(holders);
			holders.forEach(holder -> {
				// Direct holders and holders from other registries are skipped silently here; the
				// real registry throws an IllegalStateException for them.
				if (holder instanceof Holder.Reference<T> reference && byHolder.containsKey(reference)) {
					byHolder.get(reference).add(tag);
				}
			});
		});
		byHolder.forEach(Holder.Reference::bindTags);
	}

	public <A> void setDataMap(DataMapType<T, A> type, Map<ResourceKey<T>, A> values) {
		dataMaps.put(type, Map.copyOf(values));
	}

	@Override
	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	@Override
	public ResourceLocation getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder == null ? null : holder.key().location();
	}

	@Override
	public Optional<ResourceKey<T>> getResourceKey(T value) {
		return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
	}

	@Override
	public boolean containsKey(ResourceLocation id) {
		return byLocation.containsKey(id);
	}

	@Override
	public T get(ResourceLocation id) {
		Holder.Reference<T> holder = id == null ? null : byLocation.get(id);
		return holder == null ? null : holder.value();
	}

	@Override
	public T get(ResourceKey<T> key) {
		return key == null ? null : get(key.location());
	}

	@Override
	public Optional<T> getOptional(ResourceLocation id) {
		return Optional.ofNullable(get(id));
	}

	@Override
	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
		return Optional.ofNullable(byLocation.get(key.location()));
	}

	@Override
	public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder != null ? holder : Holder.direct(value);
	}

	@Override
	public Stream<Holder.Reference<T>> holders() {
		return byLocation.values().stream();
	}

	@Override
	public Set<ResourceLocation> keySet() {
		return byLocation.keySet();
	}

	@Override
	public int size() {
		return byLocation.size();
	}

	@Override
	public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
		return Optional.ofNullable(tags.get(tag));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <A> Map<ResourceKey<T>, A> getDataMap(DataMapType<T, A> type) {
		return (Map<ResourceKey<T>, A>) dataMaps.getOrDefault(type, Map.of());
	}

	@Override
	public Iterator<T> iterator() {
		return byLocation.values().stream().map(Holder.Reference::value).toList().iterator();
	}
}
