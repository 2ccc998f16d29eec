// Stand-in for Minecraft 1.21.1's Language.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;

public abstract class Language {
	private static volatile Language instance = fromResources(Map.of(), "minecraft");

	public static Language getInstance() {
		return instance;
	}

	public static void inject(Language language) {
		instance = language;
	}

	public abstract String getOrDefault(String key, String defaultValue);

	public abstract boolean has(String key);

	public String getOrDefault(String key) {
		return getOrDefault(key, key);
	}

	/** The English texts that the jars of these namespaces ship, then the texts given. */
	public static Language fromResources(Map<String, String> given, String... namespaces) {
		Map<String, String> texts = new HashMap<>();
		for (String namespace : namespaces) {
			try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
				if (in != null) {
					JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
					// Texts are stored exactly as read, while Minecraft's loader rewrites %d and
					// %f style placeholders to %s.
					json.entrySet().forEach(entry -> texts.put(entry.getKey(), entry.getValue().getAsString()));
				}
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
		}
		texts.putAll(given);
		return of(texts);
	}

	public static Language of(Map<String, String> texts) {
		Map<String, String> copy = Map.copyOf(texts);
		return new Language() {
			@Override
			public String getOrDefault(String key, String defaultValue) {
				return copy.getOrDefault(key, defaultValue);
			}

			@Override
			public boolean has(String key) {
				return copy.containsKey(key);
			}
		};
	}
}
