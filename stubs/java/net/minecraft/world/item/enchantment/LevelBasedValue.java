// Stand-in for Minecraft 1.21.1's LevelBasedValue.
package net.minecraft.world.item.enchantment;

import com.google.gson.*;
import com.mojang.serialization.*;

public interface LevelBasedValue {
	// A bare number is a constant; {"type": "minecraft:linear", "base", "per_level_above_first"} grows per level.
	Codec<LevelBasedValue> CODEC = Codec.of((ops, value) -> {
		if (value instanceof Constant constant) {
			return new JsonPrimitive(constant.value());
		}
		Linear linear = (Linear) value;
		JsonObject json = new JsonObject();
		json.addProperty("type", "minecraft:linear");
		json.addProperty("base", linear.base());
		json.addProperty("per_level_above_first", linear.perLevelAboveFirst());
		return json;
	}, (ops, json) -> {
		// Only constants and linear values are read here; vanilla also has clamped, fraction,
		// levels_squared and lookup types, and its codec works with any ops, not only Gson JSON.
		if (json.isJsonPrimitive()) {
			return constant(json.getAsFloat());
		}
		JsonObject object = json.getAsJsonObject();
		String type = object.get("type").getAsString();
		if (!type.equals("linear") && !type.equals("minecraft:linear")) {
			throw new IllegalArgumentException("Unknown level based value type " + type);
		}
		return perLevel(object.get("base").getAsFloat(), object.get("per_level_above_first").getAsFloat());
	});

	float calculate(int level);

	static Constant constant(float value) {
		return new Constant(value);
	}

	static Linear perLevel(float base, float perLevelAboveFirst) {
		return new Linear(base, perLevelAboveFirst);
	}

	record Constant(float value) implements LevelBasedValue {
		@Override
		public float calculate(int level) {
			return value;
		}
	}

	record Linear(float base, float perLevelAboveFirst) implements LevelBasedValue {
		@Override
		public float calculate(int level) {
			return base + perLevelAboveFirst * (level - 1);
		}
	}
}
