// Stand-in for Minecraft 1.21.1's NumberProviders.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.*;
import com.mojang.serialization.*;

public class NumberProviders {
	/** A plain number is a constant; an object has "type" minecraft:constant ("value"), uniform or binomial. */
	public static final Codec<NumberProvider> CODEC = Codec.of((ops, provider) -> write(provider), (ops, json) -> read(json));

	private static JsonElement write(NumberProvider provider) {
		if (provider instanceof ConstantValue constant) {
			return new JsonPrimitive(constant.value());
		}
		JsonObject object = new JsonObject();
		if (provider instanceof UniformGenerator uniform) {
			object.addProperty("type", "minecraft:uniform");
			object.add("min", write(uniform.min()));
			object.add("max", write(uniform.max()));
		} else {
			BinomialDistributionGenerator binomial = (BinomialDistributionGenerator) provider;
			object.addProperty("type", "minecraft:binomial");
			object.add("n", write(binomial.n()));
			object.add("p", write(binomial.p()));
		}
		return object;
	}

	private static NumberProvider read(JsonElement json) {
		if (json.isJsonPrimitive()) {
			return new ConstantValue(json.getAsFloat());
		}
		JsonObject object = json.getAsJsonObject();
		return switch (object.get("type").getAsString().replace("minecraft:", "")) {
			case "constant" -> new ConstantValue(object.get("value").getAsFloat());
			case "uniform" -> new UniformGenerator(read(object.get("min")), read(object.get("max")));
			case "binomial" -> new BinomialDistributionGenerator(read(object.get("n")), read(object.get("p")));
			// Only these three types are read here; Minecraft also reads other number provider
			// types, such as score, storage and enchantment_level.
			default -> throw new IllegalArgumentException("Unknown number provider " + object);
		};
	}
}
