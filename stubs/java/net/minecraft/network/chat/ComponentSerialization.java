// Stand-in for Minecraft 1.21.1's ComponentSerialization.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.contents.*;
import net.minecraft.network.codec.*;

public final class ComponentSerialization {
	public static final Codec<Component> CODEC = Codec.of((ops, component) -> toJson(component), (ops, json) -> fromJson(json));
	public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = StreamCodec.of(
			(buffer, component) -> ByteBufCodecs.STRING_UTF8.encode(buffer, toJson(component).toString()),
			buffer -> fromJson(JsonParser.parseString(ByteBufCodecs.STRING_UTF8.decode(buffer))));

	private ComponentSerialization() {
	}

	private static JsonElement toJson(Component component) {
		if (component.getContents() instanceof PlainTextContents plain && component.getSiblings().isEmpty()) {
			return new JsonPrimitive(plain.text());
		}
		JsonObject json = new JsonObject();
		if (component.getContents() instanceof TranslatableContents translatable) {
			json.addProperty("translate", translatable.getKey());
			if (translatable.getFallback() != null) {
				json.addProperty("fallback", translatable.getFallback());
			}
			if (translatable.getArgs().length > 0) {
				JsonArray with = new JsonArray();
				for (Object arg : translatable.getArgs()) {
					with.add(arg instanceof Component argument ? toJson(argument) : arg instanceof Number number ? new JsonPrimitive(number) : new JsonPrimitive(String.valueOf(arg)));
				}
				json.add("with", with);
			}
		} else {
			json.addProperty("text", ((PlainTextContents) component.getContents()).text());
		}
		if (!component.getSiblings().isEmpty()) {
			JsonArray extra = new JsonArray();
			component.getSiblings().forEach(sibling -> extra.add(toJson(sibling)));
			json.add("extra", extra);
		}
		return json;
	}

	private static Component fromJson(JsonElement json) {
		if (json.isJsonPrimitive()) {
			return Component.literal(json.getAsString());
		}
		// A JSON array, which the real codec accepts, throws here.
		JsonObject object = json.getAsJsonObject();
		MutableComponent component;
		if (object.has("translate")) {
			List<Object> args = new ArrayList<>();
			if (object.has("with")) {
				for (JsonElement arg : object.getAsJsonArray("with")) {
					// A string argument reads back as a literal component here; the real codec
					// keeps it a string.
					args.add(arg.isJsonPrimitive() && arg.getAsJsonPrimitive().isNumber() ? arg.getAsNumber() : fromJson(arg));
				}
			}
			String fallback = object.has("fallback") ? object.get("fallback").getAsString() : null;
			component = MutableComponent.create(new TranslatableContents(object.get("translate").getAsString(), fallback, args.toArray()));
		} else if (object.has("text")) {
			component = Component.literal(object.get("text").getAsString());
		} else {
			// Keybind, score and other object kinds that the real codec reads fail here.
			throw new IllegalArgumentException("Not a component: " + json);
		}
		if (object.has("extra")) {
			object.getAsJsonArray("extra").forEach(sibling -> component.append(fromJson(sibling)));
		}
		return component;
	}
}
