// Stand-in for Minecraft 1.21.1's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public final class EnchantmentHelper {
	public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
		return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
	}

	/** The highest level over everything the entity holds or wears. */
	public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
		int level = 0;
		// This stub checks every slot, while vanilla checks only the slots that the enchantment's
		// definition names.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			level = Math.max(level, getItemEnchantmentLevel(enchantment, entity.getItemBySlot(slot)));
		}
		return level;
	}
}
