// Stand-in for Minecraft 1.21.1's ResourceManager.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.resources.*;

public interface ResourceManager {
	Optional<Resource> getResource(ResourceLocation location);

	/** Files under data/[namespace]/[directory]/, by their id (namespace:directory/...). */
	Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter);

	/** The data pack in a folder (its data/ directory); a missing folder holds nothing. */
	static ResourceManager ofFolder(Path packRoot) {
		Path data = packRoot.resolve("data");
		return new ResourceManager() {
			@Override
			public Optional<Resource> getResource(ResourceLocation location) {
				Path file = data.resolve(location.getNamespace()).resolve(location.getPath());
				return Files.isRegularFile(file) ? Optional.of(new Resource(() -> Files.newInputStream(file))) : Optional.empty();
			}

			@Override
			public Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
				Map<ResourceLocation, Resource> found = new TreeMap<>();
				if (!Files.isDirectory(data)) {
					return found;
				}
				try (Stream<Path> namespaces = Files.list(data)) {
					for (Path namespace : namespaces.toList()) {
						Path root = namespace.resolve(directory);
						if (!Files.isDirectory(root)) {
							continue;
						}
						try (Stream<Path> files = Files.walk(root)) {
							files.filter(Files::isRegularFile).forEach(file -> {
								// An invalid file name throws here and aborts the whole listing;
								// the game's folder packs log such a path and skip it.
								ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(), namespace.relativize(file).toString().replace('\\', '/'));
								if (filter.test(id)) {
									found.put(id, new Resource(() -> Files.newInputStream(file)));
								}
							});
						}
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				return found;
			}
		};
	}
}
