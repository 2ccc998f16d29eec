// Stand-in for Minecraft 1.21.1's BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

public final class BlockTags {
	public static final TagKey<Block> LEAVES = create("leaves");
	public static final TagKey<Block> SWORD_EFFICIENT = create("sword_efficient");
	public static final TagKey<Block> CROPS = create("crops");

	private static TagKey<Block> create(String name) {
		return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
	}
}
