// Stand-in for Cobblemon's ItemDropEntry.
package com.cobblemon.mod.common.api.drop;

import kotlin.ranges.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.*;
import org.jetbrains.annotations.*;

public class ItemDropEntry implements DropEntry {
	private float percentage = 100F;
	private int quantity = 1;
	private @Nullable IntRange quantityRange;
	private int maxSelectableTimes = 1;
	private ResourceLocation item = ResourceLocation.withDefaultNamespace("air");
	private @Nullable DataComponentMap components;

	@Override
	public float getPercentage() {
		return percentage;
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	@Override
	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	@Nullable
	public IntRange getQuantityRange() {
		return quantityRange;
	}

	public void setQuantityRange(@Nullable IntRange quantityRange) {
		this.quantityRange = quantityRange;
	}

	@Override
	public int getMaxSelectableTimes() {
		return maxSelectableTimes;
	}

	public void setMaxSelectableTimes(int maxSelectableTimes) {
		this.maxSelectableTimes = maxSelectableTimes;
	}

	public ResourceLocation getItem() {
		return item;
	}

	public void setItem(ResourceLocation item) {
		this.item = item;
	}

	@Nullable
	public DataComponentMap getComponents() {
		return components;
	}

	public void setComponents(@Nullable DataComponentMap components) {
		this.components = components;
	}
}
