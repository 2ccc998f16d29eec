// Stand-in for JEI 19's IRecipeSlotsView.
package mezz.jei.api.gui.ingredient;

import java.util.*;

public interface IRecipeSlotsView {
	Optional<IRecipeSlotView> findSlotByName(String slotName);
}
