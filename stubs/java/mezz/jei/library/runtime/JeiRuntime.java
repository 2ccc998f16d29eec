// Stand-in for JEI 19's JeiRuntime.
package mezz.jei.library.runtime;

import java.util.*;
import java.util.stream.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.*;
import mezz.jei.library.focus.*;
import mezz.jei.library.gui.recipes.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public record JeiRuntime(List<Category<?>> categories) {
	/** A registered category; icon is the icon's item stack (EMPTY when the icon is no item). */
	public record Category<T>(IRecipeCategory<T> category, ResourceLocation uid, Component title, int width, int height,
							  ItemStack icon, List<ItemStack> catalysts, List<T> recipes) {
	}

	public Optional<Category<?>> getCategory(ResourceLocation uid) {
		return categories.stream().filter(category -> category.uid().equals(uid)).findFirst();
	}

	public <T> RecipeLayout layout(Category<T> category, T recipe, IFocusGroup focuses) {
		return RecipeLayout.create(category.category(), recipe, focuses);
	}

	/** Every recipe of the category laid out under the focuses (e.g. {@link FocusGroup#EMPTY}). */
	public <T> List<RecipeLayout> layouts(Category<T> category, IFocusGroup focuses) {
		return category.recipes().stream().map(recipe -> layout(category, recipe, focuses)).toList();
	}

	/**
	 * The recipes JEI lists for the focuses ({@link FocusGroup#uses}, {@link FocusGroup#recipes}), laid out under them:
	 * all of a category with a focused catalyst, and those whose unfocused layout {@link RecipeLayout#matches} them.
	 */
	public List<RecipeLayout> lookup(IFocusGroup focuses) {
		return categories.stream().flatMap(category -> lookup(category, focuses)).toList();
	}

	private <T> Stream<RecipeLayout> lookup(Category<T> category, IFocusGroup focuses) {
		boolean catalyst = category.catalysts().stream().anyMatch(stack -> RecipeLayout.matches(focuses, RecipeIngredientRole.CATALYST, stack));
		return category.recipes().stream().filter(recipe -> catalyst || layout(category, recipe, FocusGroup.EMPTY).matches(focuses))
				.map(recipe -> layout(category, recipe, focuses));
	}
}
