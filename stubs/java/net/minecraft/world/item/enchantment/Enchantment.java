// Stand-in for Minecraft 1.21.1's Enchantment.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public record Enchantment(Component description, int maxLevel) {
	public static final Codec<Holder<Enchantment>> CODEC = RegistryFixedCodec.create(Registries.ENCHANTMENT);

	/** The name with the level in roman numerals, left out for a single-level enchantment at level 1. */
	public static Component getFullname(Holder<Enchantment> enchantment, int level) {
		MutableComponent name = enchantment.value().description().copy();
		if (level != 1 || enchantment.value().maxLevel() != 1) {
			name.append(" ").append(Component.translatable("enchantment.level." + level));
		}
		return name;
	}
}
