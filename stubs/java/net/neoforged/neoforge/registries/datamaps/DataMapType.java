// Stand-in for NeoForge 21.1's DataMapType.
package net.neoforged.neoforge.registries.datamaps;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public final class DataMapType<R, T> {
	private final ResourceLocation id;
	private final ResourceKey<Registry<R>> registryKey;
	private final Codec<T> codec;

	private DataMapType(ResourceLocation id, ResourceKey<Registry<R>> registryKey, Codec<T> codec) {
		this.id = id;
		this.registryKey = registryKey;
		this.codec = codec;
	}

	public static <R, T> Builder<R, T> builder(ResourceLocation id, ResourceKey<Registry<R>> registry, Codec<T> codec) {
		return new Builder<>(new DataMapType<>(id, registry, codec));
	}

	public ResourceLocation id() {
		return id;
	}

	public ResourceKey<Registry<R>> registryKey() {
		return registryKey;
	}

	public Codec<T> codec() {
		return codec;
	}

	/**
	 * NeoForge's builder also has options such as syncing, but this stub's builder can only return
	 * the type.
	 */
	public record Builder<R, T>(DataMapType<R, T> type) {
		public DataMapType<R, T> build() {
			return type;
		}
	}
}
