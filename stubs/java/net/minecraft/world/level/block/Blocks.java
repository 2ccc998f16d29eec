// Stand-in for Minecraft 1.21.1's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.*;

public final class Blocks {
	/**
	 * Minecraft's air is an AirBlock; here it is a plain Block.
	 */
	public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
	public static final Block IRON_ORE = register("iron_ore", new Block(BlockBehaviour.Properties.of()));
	public static final Block WHEAT = register("wheat", new CropBlock(BlockBehaviour.Properties.of()));

	private static Block register(String id, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
	}
}
