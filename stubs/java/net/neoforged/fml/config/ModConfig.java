// Stand-in for NeoForge's ModConfig.
package net.neoforged.fml.config;

import net.neoforged.fml.*;

public record ModConfig(Type type, IConfigSpec spec, ModContainer container) {
	public enum Type {
		COMMON, CLIENT, SERVER, STARTUP;

		public String extension() {
			// Default locale here; NeoForge lowercases with Locale.ROOT.
			return name().toLowerCase();
		}
	}

	public Type getType() {
		return type;
	}

	public IConfigSpec getSpec() {
		return spec;
	}

	public String getModId() {
		return container.getModId();
	}

	public String getFileName() {
		return getModId() + "-" + type.extension() + ".toml";
	}
}
