// Stand-in for Minecraft 1.21.1's BinomialDistributionGenerator.
package net.minecraft.world.level.storage.loot.providers.number;

import java.util.stream.*;
import net.minecraft.world.level.storage.loot.*;

public record BinomialDistributionGenerator(NumberProvider n, NumberProvider p) implements NumberProvider {
	public static BinomialDistributionGenerator binomial(int n, float p) {
		return new BinomialDistributionGenerator(ConstantValue.exactly(n), ConstantValue.exactly(p));
	}

	@Override
	public int getInt(LootContext context) {
		int trials = n.getInt(context);
		float chance = p.getFloat(context);
		return (int) IntStream.range(0, trials).filter(i -> context.getRandom().nextFloat() < chance).count();
	}

	@Override
	public float getFloat(LootContext context) {
		return getInt(context);
	}
}
