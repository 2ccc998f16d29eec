// Stand-in for JEI 19's IRecipeLayoutBuilder.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.*;

public interface IRecipeLayoutBuilder {
	IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);

	/** Ingredients that find the recipe in a lookup without being shown. */
	IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role);

	/** The given slots cycle together and are filtered together by a focus. */
	void createFocusLink(IIngredientAcceptor<?>... slots);
}
