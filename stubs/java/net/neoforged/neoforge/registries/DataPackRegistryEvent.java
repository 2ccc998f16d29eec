// Stand-in for NeoForge's DataPackRegistryEvent.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;

public abstract class DataPackRegistryEvent extends Event implements IModBusEvent {
	public record DataPackRegistryData<T>(ResourceKey<Registry<T>> key, Codec<T> codec) {
	}

	public static final class NewRegistry extends DataPackRegistryEvent {
		private final List<DataPackRegistryData<?>> registries = new ArrayList<>();

		public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec) {
			registries.add(new DataPackRegistryData<>(key, codec));
		}

		public List<DataPackRegistryData<?>> getRegistries() {
			return List.copyOf(registries);
		}
	}
}
