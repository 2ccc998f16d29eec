// Stand-in for Minecraft 1.21.1's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ResourceKey<Level> dimension;
	private final ServerChunkCache chunkSource;
	private final int minBuildHeight;
	private final int height;
	private final RandomSource random = RandomSource.create();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, int minBuildHeight, int height) {
		this.server = server;
		this.dimension = dimension;
		this.chunkSource = new ServerChunkCache(generator);
		this.minBuildHeight = minBuildHeight;
		this.height = height;
	}

	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public RegistryAccess registryAccess() {
		return server.registryAccess();
	}

	public ServerChunkCache getChunkSource() {
		return chunkSource;
	}

	@Override
	public ResourceKey<Level> dimension() {
		return dimension;
	}

	@Override
	public int getMinBuildHeight() {
		return minBuildHeight;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public DamageSources damageSources() {
		// The game's level builds one DamageSources when it is constructed; this stub builds a new
		// one on each call, from the registries current then.
		return new DamageSources(registryAccess());
	}

	@Override
	public RandomSource getRandom() {
		return random;
	}

	@Override
	public boolean isClientSide() {
		return false;
	}
}
