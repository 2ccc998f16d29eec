// Stand-in for Minecraft 1.21.1's HolderLookup.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.resources.*;

public interface HolderLookup<T> {
	/**
	 * lookup gives a Registry here, not Minecraft's RegistryLookup.
	 */
	interface Provider {
		<E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key);

		default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
			return RegistryOps.create(ops, this);
		}
	}
}
