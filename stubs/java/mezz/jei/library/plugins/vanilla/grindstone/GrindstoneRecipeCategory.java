// Stand-in for JEI 19's GrindstoneRecipeCategory.
package mezz.jei.library.plugins.vanilla.grindstone;

import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.widgets.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.*;
import mezz.jei.api.recipe.vanilla.*;
import net.minecraft.network.chat.*;

public class GrindstoneRecipeCategory extends AbstractRecipeCategory<IJeiGrindstoneRecipe> {
	public static final RecipeType<IJeiGrindstoneRecipe> TYPE = RecipeType.create("minecraft", "grindstone", IJeiGrindstoneRecipe.class);

	// No icon or catalyst: the game has no grindstone item
	public GrindstoneRecipeCategory() {
		super(TYPE, Component.translatable("gui.jei.category.grindstone"), null, 96, 36);
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, IJeiGrindstoneRecipe recipe, IFocusGroup focuses) {
		builder.addSlot(RecipeIngredientRole.INPUT, 1, 1).addItemStacks(recipe.getLeftInputs());
		builder.addSlot(RecipeIngredientRole.INPUT, 1, 19).addItemStacks(recipe.getRightInputs());
		builder.addSlot(RecipeIngredientRole.OUTPUT, 75, 10).addItemStacks(recipe.getOutputs());
	}

	@Override
	public void createRecipeExtras(IRecipeExtrasBuilder builder, IJeiGrindstoneRecipe recipe, IFocusGroup focuses) {
		builder.addRecipeArrowWidget().setPosition(42, 10);
	}
}
