// Stand-in for JEI 19's IJeiHelpers.
package mezz.jei.api.helpers;

import mezz.jei.api.runtime.*;

public interface IJeiHelpers {
	IGuiHelper getGuiHelper();

	IIngredientManager getIngredientManager();

	IModIdHelper getModIdHelper();
}
