// Stand-in for JEI 19's IRecipeExtrasBuilder.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.*;

public interface IRecipeExtrasBuilder {
	IPlaceable<?> addRecipeArrowWidget();
}
