// Stand-in for Minecraft 1.21.1's Level.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;

public abstract class Level implements LevelHeightAccessor {
	public static final ResourceKey<Level> OVERWORLD = key("overworld");
	public static final ResourceKey<Level> NETHER = key("the_nether");

	private static ResourceKey<Level> key(String path) {
		return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path));
	}

	public abstract ResourceKey<Level> dimension();

	public abstract RegistryAccess registryAccess();

	public abstract RandomSource getRandom();

	public abstract boolean isClientSide();
}
