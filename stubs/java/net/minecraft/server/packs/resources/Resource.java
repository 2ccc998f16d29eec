// Stand-in for Minecraft 1.21.1's Resource.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.charset.*;

public class Resource {
	public interface IoSupplier<T> {
		T get() throws IOException;
	}

	private final IoSupplier<InputStream> streamSupplier;

	public Resource(IoSupplier<InputStream> streamSupplier) {
		this.streamSupplier = streamSupplier;
	}

	public InputStream open() throws IOException {
		return streamSupplier.get();
	}

	public BufferedReader openAsReader() throws IOException {
		return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
	}
}
