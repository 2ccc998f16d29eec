// Stand-in for Minecraft 1.21.1's RegistryOps.
package net.minecraft.resources;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;

public class RegistryOps<T> implements DynamicOps<T> {
	private final DynamicOps<T> delegate;
	private final HolderLookup.Provider lookupProvider;

	private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
		this.delegate = delegate;
		this.lookupProvider = lookupProvider;
	}

	@Override
	public T empty() {
		return delegate.empty();
	}

	@Override
	public <U> U convertTo(DynamicOps<U> outOps, T input) {
		return delegate.convertTo(outOps, input);
	}

	public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
		return new RegistryOps<>(delegate, lookupProvider);
	}

	/** The registry the ops know for the key, or the built-in one of that name. */
	@SuppressWarnings("unchecked")
	public static <E> Registry<E> lookup(DynamicOps<?> ops, ResourceKey<? extends Registry<? extends E>> key) {
		// Falling back to BuiltInRegistries differs from the game, whose registry codecs report an
		// error when the ops hold no matching registry.
		if (ops instanceof RegistryOps<?> registryOps) {
			var own = registryOps.lookupProvider.<E>lookup(key);
			if (own.isPresent()) {
				return own.get();
			}
		}
		Registry<E> builtIn = (Registry<E>) BuiltInRegistries.REGISTRY.get(key.location());
		if (builtIn == null) {
			throw new IllegalStateException("Registry " + key.location() + " is not known here");
		}
		return builtIn;
	}
}
