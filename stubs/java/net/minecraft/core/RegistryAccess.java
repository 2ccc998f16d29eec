// Stand-in for Minecraft 1.21.1's RegistryAccess.
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public interface RegistryAccess extends HolderLookup.Provider {
	<E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

	default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
	}

	@Override
	default <E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key) {
		return registry(key);
	}

	class ImmutableRegistryAccess implements RegistryAccess {
		private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

		public ImmutableRegistryAccess(List<? extends Registry<?>> registries) {
			registries.forEach(registry -> this.registries.put(registry.key(), registry));
		}

		@Override
		@SuppressWarnings("unchecked")
		public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
			Registry<?> own = registries.get(key);
			// Keys that were not given fall back to the built-in registries here; the real class
			// looks only in its own registries.
			return Optional.ofNullable((Registry<E>) (own != null ? own : BuiltInRegistries.REGISTRY.get(key.location())));
		}
	}
}
