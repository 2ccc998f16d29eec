// Stand-in for Minecraft 1.21.1's SetEnchantmentsFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;

public class SetEnchantmentsFunction extends LootItemConditionalFunction {
	public final Map<Holder<Enchantment>, NumberProvider> enchantments;
	public final boolean add;

	public SetEnchantmentsFunction(List<LootItemCondition> predicates, Map<Holder<Enchantment>, NumberProvider> enchantments, boolean add) {
		super(predicates);
		this.enchantments = enchantments;
		this.add = add;
	}

	@Override
	ItemStack run(ItemStack stack, LootContext context) {
		// The game clamps each new level to 0 through 255 here, while this stub passes the raw sum
		// or value.
		return enchant(stack, (current, mutable) -> enchantments.forEach((enchantment, level) -> mutable.set(enchantment, (add ? current.getLevel(enchantment) : 0) + level.getInt(context))));
	}

	/** A book becomes an enchanted book, which stores them. */
	static ItemStack enchant(ItemStack stack, BiConsumer<ItemEnchantments, ItemEnchantments.Mutable> edit) {
		// For this function the game turns a book into an enchanted book with transmuteCopy, which
		// keeps its other components, while this new stack keeps only the count.
		ItemStack result = stack.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK, stack.getCount()) : stack;
		DataComponentType<ItemEnchantments> type = result.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
		ItemEnchantments current = result.getOrDefault(type, ItemEnchantments.EMPTY);
		ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(current);
		edit.accept(current, mutable);
		result.set(type, mutable.toImmutable());
		return result;
	}

	/** One random option (or enchantment) at a level chosen from its maximum. */
	static ItemStack enchantRandomly(ItemStack stack, LootContext context, Optional<HolderSet<Enchantment>> options, IntUnaryOperator levelForMax) {
		HolderSet<Enchantment> candidates = options.orElseGet(() -> HolderSet.direct(context.getLevel().registryAccess().<Enchantment>registryOrThrow(Registries.ENCHANTMENT).holders().toList()));
		if (candidates.size() == 0) {
			return stack;
		}
		Holder<Enchantment> enchantment = candidates.get(context.getRandom().nextInt(candidates.size()));
		int level = levelForMax.applyAsInt(Math.max(1, enchantment.value().maxLevel()));
		return enchant(stack, (current, mutable) -> mutable.set(enchantment, Math.max(level, current.getLevel(enchantment))));
	}
}
