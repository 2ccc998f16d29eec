// Stand-in for Minecraft 1.21.1's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
	private final RegistryAccess registryAccess;
	private final ResourceKey<Level> dimension;
	private final RandomSource random = RandomSource.create();

	public ClientLevel(RegistryAccess registryAccess, ResourceKey<Level> dimension) {
		this.registryAccess = registryAccess;
		this.dimension = dimension;
	}

	@Override
	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	@Override
	public ResourceKey<Level> dimension() {
		return dimension;
	}

	@Override
	public RandomSource getRandom() {
		return random;
	}

	@Override
	public boolean isClientSide() {
		return true;
	}

	// The overworld's build limits
	@Override
	public int getMinBuildHeight() {
		// Fixed for every dimension, unlike Minecraft, which takes the limits from the dimension
		// type.
		return -64;
	}

	@Override
	public int getHeight() {
		return 384;
	}
}
