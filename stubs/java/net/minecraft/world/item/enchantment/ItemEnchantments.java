// Stand-in for Minecraft 1.21.1's ItemEnchantments.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

/**
 * This stub has no show_in_tooltip flag, which vanilla's codecs read and write; vanilla's codec
 * also accepts a {"levels": ...} form.
 */
public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
	public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(Enchantment.CODEC, Codec.intRange(0, 255)).xmap(ItemEnchantments::new, ItemEnchantments::enchantments);
	private static final StreamCodec<RegistryFriendlyByteBuf, Holder<Enchantment>> HOLDER = ByteBufCodecs.holderRegistry(Registries.ENCHANTMENT);
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemEnchantments> STREAM_CODEC = StreamCodec.of((buffer, value) -> {
		ByteBufCodecs.VAR_INT.encode(buffer, value.enchantments.size());
		value.enchantments.forEach((enchantment, level) -> {
			HOLDER.encode(buffer, enchantment);
			ByteBufCodecs.VAR_INT.encode(buffer, level);
		});
	}, buffer -> {
		Mutable enchantments = new Mutable(EMPTY);
		for (int i = ByteBufCodecs.VAR_INT.decode(buffer); i > 0; i--) {
			enchantments.set(HOLDER.decode(buffer), ByteBufCodecs.VAR_INT.decode(buffer));
		}
		return enchantments.toImmutable();
	});

	public ItemEnchantments {
		// Levels are not range-checked here, while vanilla's constructor throws for a level
		// outside 0 to 255.
		enchantments = Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
	}

	public int getLevel(Holder<Enchantment> enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}

	public Set<Holder<Enchantment>> keySet() {
		return enchantments.keySet();
	}

	public static class Mutable {
		private final Map<Holder<Enchantment>, Integer> enchantments;

		public Mutable(ItemEnchantments enchantments) {
			this.enchantments = new LinkedHashMap<>(enchantments.enchantments);
		}

		/** A level of 0 or less takes the enchantment out; levels stop at 255. */
		public void set(Holder<Enchantment> enchantment, int level) {
			if (level <= 0) {
				enchantments.remove(enchantment);
			} else {
				enchantments.put(enchantment, Math.min(level, 255));
			}
		}

		public ItemEnchantments toImmutable() {
			return new ItemEnchantments(enchantments);
		}
	}
}
