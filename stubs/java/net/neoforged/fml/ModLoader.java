// Stand-in for NeoForge's ModLoader.
package net.neoforged.fml;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.core.registries.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.*;
import net.neoforged.fml.event.config.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.registries.*;
import net.neoforged.neoforgespi.language.*;

public final class ModLoader {
	private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
	private static final Pattern TOML_ENTRY = Pattern.compile("^\\s*([\\w.]+)\\s*=\\s*\"?([^\"]*)\"?\\s*$");

	private static final List<ModContainer> LOADED = new ArrayList<>();
	private static final Map<String, List<String>> ANNOTATED = new LinkedHashMap<>();
	private static final List<DataPackRegistryEvent.DataPackRegistryData<?>> DATA_PACK_REGISTRIES = new ArrayList<>();

	private ModLoader() {
	}

	public record ModInfo(String getModId, String getDisplayName) implements IModInfo {
	}

	/** Finds and constructs the mods once, then posts the registry, payload and data pack registry events. */
	public static synchronized List<ModContainer> loadMods() {
		if (!LOADED.isEmpty()) {
			return LOADED;
		}
		NeoForge.EVENT_BUS.addListener(AddReloadListenerEvent.class, new NeoForgeEventHandler()::onResourceReload);
		try {
			Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources(MODS_TOML);
			while (tomls.hasMoreElements()) {
				URL toml = tomls.nextElement();
				scan(toml);
				try (InputStream in = toml.openStream()) {
					Map<String, String> mod = readToml(new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().toList());
					LOADED.add(new ModContainer(new ModInfo(mod.get("mods.modId"), mod.getOrDefault("mods.displayName", mod.get("mods.modId")))));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (ModContainer container : LOADED) {
			construct(container);
		}
		BuiltInRegistries.REGISTRY.forEach(registry -> postModBus(new RegisterEvent(registry)));
		postModBus(new RegisterPayloadHandlersEvent());
		DATA_PACK_REGISTRIES.addAll(postModBus(new DataPackRegistryEvent.NewRegistry()).getRegistries());
		return LOADED;
	}

	/** Reads each mod's config file from the folder, where there is one, and posts the loading event. */
	public static void loadConfigs(Path configDir) {
		for (ModContainer container : LOADED) {
			for (ModConfig config : container.getConfigs()) {
				Path file = configDir.resolve(config.getFileName());
				try {
					// A missing file gives an empty map, so every value keeps its default;
					// NeoForge would write a default file instead.
					config.getSpec().acceptConfig(Files.isRegularFile(file) ? readToml(Files.readAllLines(file)) : Map.of());
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				container.getEventBus().post(new ModConfigEvent.Loading(config));
			}
		}
	}

	public static List<DataPackRegistryEvent.DataPackRegistryData<?>> dataPackRegistries() {
		return List.copyOf(DATA_PACK_REGISTRIES);
	}

	/** Classes of the mods that carry the annotation, found from their bytes without loading them. */
	public static List<String> annotatedWith(Class<?> annotation) {
		return ANNOTATED.getOrDefault("L" + annotation.getName().replace('.', '/') + ";", List.of());
	}

	private static <T extends Event> T postModBus(T event) {
		LOADED.forEach(container -> container.getEventBus().post(event));
		return event;
	}

	/** TOML's key = value lines by section.key, an [[array]] section read as its first table. */
	private static Map<String, String> readToml(List<String> lines) {
		Map<String, String> values = new LinkedHashMap<>();
		String section = "";
		for (String line : lines) {
			Matcher entry = TOML_ENTRY.matcher(line);
			if (line.strip().startsWith("[")) {
				section = line.strip().replaceAll("[\\[\\]]", "") + ".";
			} else if (!line.strip().startsWith("#") && entry.matches()) {
				values.putIfAbsent(section + entry.group(1), entry.group(2));
			}
		}
		return values;
	}

	private static void construct(ModContainer container) {
		for (String className : annotatedWith(Mod.class)) {
			try {
				Class<?> modClass = Class.forName(className);
				Mod mod = modClass.getAnnotation(Mod.class);
				if (mod == null || !mod.value().equals(container.getModId())) {
					continue;
				}
				Constructor<?> constructor = modClass.getConstructors()[0];
				Object[] args = new Object[constructor.getParameterCount()];
				for (int i = 0; i < args.length; i++) {
					Class<?> type = constructor.getParameterTypes()[i];
					// Any parameter that is not a ModContainer gets the mod's event bus; FML also
					// injects a Dist parameter, which is never supplied here.
					args[i] = type.isInstance(container) ? container : container.getEventBus();
				}
				constructor.newInstance(args);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot construct mod " + container.getModId(), e);
			}
		}
	}

	/** Notes, for each annotation descriptor in a class file of the mod's root, the classes that use it. */
	private static void scan(URL toml) throws IOException {
		List<String> descriptors = List.of("Lnet/neoforged/fml/common/Mod;", "Lmezz/jei/api/JeiPlugin;");
		Path root;
		try {
			root = Path.of(toml.toURI()).getParent().getParent();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
				// ISO-8859-1 maps each byte to one char, so the descriptor is found as plain text
				// anywhere in the class file, not by reading annotations as FML's ASM scan does.
				String text = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
				String name = root.relativize(file).toString().replace('\\', '/').replace(".class", "").replace('/', '.');
				for (String descriptor : descriptors) {
					if (text.contains(descriptor) && !name.startsWith("net.neoforged.") && !name.startsWith("mezz.")) {
						ANNOTATED.computeIfAbsent(descriptor, key -> new ArrayList<>()).add(name);
					}
				}
			}
		}
	}
}
