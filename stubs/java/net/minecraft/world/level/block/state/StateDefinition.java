// Stand-in for Minecraft 1.21.1's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.block.state.properties.*;

// any: the state with every property at its first value.
public record StateDefinition<O, S>(S any) {
	public static class Builder<O, S> {
		private final O owner;
		private final Map<String, Property<?>> properties = new LinkedHashMap<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		public Builder<O, S> add(Property<?>... properties) {
			for (Property<?> property : properties) {
				// A repeated property name replaces the earlier one here, while Minecraft's
				// builder throws IllegalArgumentException.
				this.properties.put(property.getName(), property);
			}
			return this;
		}

		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
			properties.values().forEach(property -> values.put(property, property.getPossibleValues().iterator().next()));
			return new StateDefinition<>(factory.apply(owner, values));
		}
	}
}
