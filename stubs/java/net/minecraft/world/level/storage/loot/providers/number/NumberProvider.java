// Stand-in for Minecraft 1.21.1's NumberProvider.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.*;

public interface NumberProvider {
	float getFloat(LootContext context);

	default int getInt(LootContext context) {
		return Math.round(getFloat(context));
	}
}
