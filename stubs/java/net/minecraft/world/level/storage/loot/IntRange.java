// Stand-in for Minecraft 1.21.1's IntRange.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.storage.loot.providers.number.*;
import org.jetbrains.annotations.*;

public record IntRange(@Nullable NumberProvider min, @Nullable NumberProvider max) {
	public static IntRange range(int min, int max) {
		return new IntRange(ConstantValue.exactly(min), ConstantValue.exactly(max));
	}

	public int clamp(LootContext context, int value) {
		int low = min == null ? value : Math.max(value, min.getInt(context));
		return max == null ? low : Math.min(low, max.getInt(context));
	}
}
