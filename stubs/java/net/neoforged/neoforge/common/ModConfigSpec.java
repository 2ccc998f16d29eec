// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;
import net.neoforged.fml.config.*;

public final class ModConfigSpec implements IConfigSpec {
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = List.copyOf(values);
	}

	@Override
	public void acceptConfig(Map<String, String> read) {
		values.forEach(value -> value.accept(read.get(value.path)));
	}

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();

		/**
		 * The comment text is ignored, where NeoForge's builder attaches it to the next defined
		 * value.
		 */
		public Builder comment(String... comment) {
			return this;
		}

		public BooleanValue define(String path, boolean defaultValue) {
			BooleanValue value = new BooleanValue(path, defaultValue);
			values.add(value);
			return value;
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(values);
		}
	}

	public abstract static class ConfigValue<T> implements Supplier<T> {
		private final String path;
		private final T defaultValue;
		private T value;

		ConfigValue(String path, T defaultValue) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.value = defaultValue;
		}

		abstract T parse(String text);

		void accept(String text) {
			value = text == null ? defaultValue : parse(text.trim());
		}

		@Override
		public T get() {
			// Before any config is accepted this returns the default, where NeoForge throws
			// because the config is not yet loaded.
			return value;
		}

	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(String path, boolean defaultValue) {
			super(path, defaultValue);
		}

		@Override
		Boolean parse(String text) {
			return Boolean.parseBoolean(text);
		}
	}
}
