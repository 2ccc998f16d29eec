// Stand-in for Minecraft 1.21.1's ItemPredicate.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;

/**
 * Checks only items, while Minecraft's also checks count, components and sub-predicates.
 */
public record ItemPredicate(Optional<HolderSet<Item>> items) implements Predicate<ItemStack> {
	public static final Codec<ItemPredicate> CODEC = RegistryCodecs.homogeneousList(Registries.ITEM).optionalFieldOf("items").xmap(ItemPredicate::new, p -> p.items).codec();

	@Override
	public boolean test(ItemStack stack) {
		return items.isEmpty() || items.get().stream().anyMatch(item -> item.value() == stack.getItem());
	}
}
