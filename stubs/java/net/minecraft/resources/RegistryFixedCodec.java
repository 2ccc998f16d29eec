// Stand-in for Minecraft 1.21.1's RegistryFixedCodec.
package net.minecraft.resources;

import com.mojang.serialization.*;
import net.minecraft.core.*;

public final class RegistryFixedCodec {
	private RegistryFixedCodec() {
	}

	/**
	 * Unknown or unregistered holders throw here, while the game's codec returns a DataResult
	 * error, also for ops that are not RegistryOps.
	 */
	public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registryKey) {
		return Codec.of((ops, holder) -> ResourceLocation.CODEC.write(ops, holder.unwrapKey().orElseThrow(() -> new IllegalArgumentException("Unregistered holder " + holder)).location()),
				(ops, json) -> RegistryOps.<E>lookup(ops, registryKey).getHolderOrThrow(ResourceKey.create(registryKey, ResourceLocation.CODEC.read(ops, json))));
	}
}
