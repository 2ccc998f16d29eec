// Stand-in for Minecraft 1.21.1's UniformGenerator.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.*;

public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
	public static UniformGenerator between(float min, float max) {
		return new UniformGenerator(ConstantValue.exactly(min), ConstantValue.exactly(max));
	}

	@Override
	public int getInt(LootContext context) {
		int low = min.getInt(context);
		int high = max.getInt(context);
		return high <= low ? low : low + context.getRandom().nextInt(high - low + 1);
	}

	@Override
	public float getFloat(LootContext context) {
		float low = min.getFloat(context);
		float high = max.getFloat(context);
		return high <= low ? low : low + context.getRandom().nextFloat() * (high - low);
	}
}
