// Stand-in for Minecraft 1.21.1's DataComponentMap.
package net.minecraft.core.component;

import java.util.*;
import org.jetbrains.annotations.*;

public interface DataComponentMap {
	@Nullable
	<T> T get(DataComponentType<? extends T> type);

	Set<DataComponentType<?>> keySet();

	static Builder builder() {
		return new Builder();
	}

	final class Builder {
		private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();

		/** A null value takes the type out. */
		public <T> Builder set(DataComponentType<T> type, @Nullable T value) {
			if (value == null) {
				map.remove(type);
			} else {
				map.put(type, value);
			}
			return this;
		}

		public DataComponentMap build() {
			return new Simple(Map.copyOf(map));
		}
	}

	record Simple(Map<DataComponentType<?>, Object> map) implements DataComponentMap {
		@Override
		@SuppressWarnings("unchecked")
		public <T> T get(DataComponentType<? extends T> type) {
			return (T) map.get(type);
		}

		@Override
		public Set<DataComponentType<?>> keySet() {
			return map.keySet();
		}
	}
}
