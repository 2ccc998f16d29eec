// Stand-in for JEI 19's GrindstoneRecipeMaker.
package mezz.jei.library.plugins.vanilla.grindstone;

import java.util.*;
import java.util.stream.*;
import mezz.jei.api.recipe.vanilla.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;

public final class GrindstoneRecipeMaker {
	private record Recipe(List<ItemStack> getLeftInputs, List<ItemStack> getRightInputs, List<ItemStack> getOutputs) implements IJeiGrindstoneRecipe {
	}

	public static List<IJeiGrindstoneRecipe> getGrindstoneRecipes() {
		return Stream.concat(getDisenchantRecipes(), getRepairRecipes()).toList();
	}

	// Each damageable item and the enchanted book, enchanted with the client's first enchantment, to its plain form
	private static Stream<IJeiGrindstoneRecipe> getDisenchantRecipes() {
		ClientLevel level = Minecraft.getInstance().level;
		if (level == null) {
			return Stream.empty();
		}
		// Uses only the registry's first enchantment, at level 1, unlike JEI's maker, which builds
		// disenchanting recipes for each enchantment.
		return level.registryAccess().<Enchantment>registryOrThrow(Registries.ENCHANTMENT).holders().limit(1).flatMap(first -> {
			ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
			mutable.set(first, 1);
			ItemEnchantments enchantments = mutable.toImmutable();
			ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
			book.set(DataComponents.STORED_ENCHANTMENTS, enchantments);
			return Stream.concat(damageableItems().map(item -> {
				ItemStack enchanted = new ItemStack(item);
				enchanted.set(DataComponents.ENCHANTMENTS, enchantments);
				return new Recipe(List.of(enchanted), List.of(), List.of(new ItemStack(item)));
			}), Stream.of(new Recipe(List.of(book), List.of(), List.of(new ItemStack(Items.BOOK)))));
		});
	}

	// Two stacks damaged by three quarters each, merged as the grindstone does: both durabilities plus 5% of the maximum
	private static Stream<IJeiGrindstoneRecipe> getRepairRecipes() {
		return damageableItems().map(item -> {
			ItemStack damaged = new ItemStack(item);
			int max = damaged.getMaxDamage();
			damaged.setDamageValue(max * 3 / 4);
			ItemStack repaired = new ItemStack(item);
			repaired.setDamageValue(Math.max(max - ((max - damaged.getDamageValue()) * 2 + max * 5 / 100), 0));
			return new Recipe(List.of(damaged), List.of(damaged.copy()), List.of(repaired));
		});
	}

	private static Stream<Item> damageableItems() {
		return StreamSupport.stream(BuiltInRegistries.ITEM.spliterator(), false).filter(item -> new ItemStack(item).isDamageableItem());
	}
}
