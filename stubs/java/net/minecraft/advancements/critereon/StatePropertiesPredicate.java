// Stand-in for Minecraft 1.21.1's StatePropertiesPredicate.
package net.minecraft.advancements.critereon;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.world.level.block.state.*;

/**
 * Matches exact values only, unlike Minecraft's predicate, which also accepts min and max ranges
 * for a property.
 */
public record StatePropertiesPredicate(List<PropertyMatcher> properties) {
	/** An object of property name to value; numbers and booleans are read as their text. */
	public static final Codec<StatePropertiesPredicate> CODEC = Codec.of((ops, predicate) -> {
		JsonObject object = new JsonObject();
		predicate.properties.forEach(matcher -> object.addProperty(matcher.name, matcher.value));
		return object;
	}, (ops, json) -> new StatePropertiesPredicate(json.getAsJsonObject().entrySet().stream()
			.map(entry -> new PropertyMatcher(entry.getKey(), entry.getValue().getAsString())).toList()));

	public boolean matches(BlockState state) {
		return properties.stream().allMatch(matcher -> state.getProperties().stream().anyMatch(property -> property.getName().equals(matcher.name) && String.valueOf(state.getValue(property)).equals(matcher.value)));
	}

	public record PropertyMatcher(String name, String value) {
	}
}
