// Stand-in for Minecraft 1.21.1's MerchantOffer.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.*;

public record MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result) {
	// The uses, the xp and the price multiplier only matter to trading, which the stand-in never does.
	public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
		this(costA, costB, result);
	}

	public MerchantOffer copy() {
		return new MerchantOffer(costA.copy(), costB.copy(), result.copy());
	}

	public ItemStack getCostA() {
		return costA;
	}

	/** EMPTY when the trade has a single cost. */
	public ItemStack getCostB() {
		return costB;
	}

	public ItemStack getResult() {
		return result;
	}
}
