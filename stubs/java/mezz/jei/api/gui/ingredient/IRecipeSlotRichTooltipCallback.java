// Stand-in for JEI 19's IRecipeSlotRichTooltipCallback.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.gui.builder.*;

public interface IRecipeSlotRichTooltipCallback {
	void onRichTooltip(IRecipeSlotView recipeSlotView, ITooltipBuilder tooltip);
}
