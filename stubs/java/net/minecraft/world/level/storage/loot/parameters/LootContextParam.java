// Stand-in for Minecraft 1.21.1's LootContextParam.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.*;

public record LootContextParam<T>(ResourceLocation name) {
}
