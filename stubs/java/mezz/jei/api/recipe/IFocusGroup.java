// Stand-in for JEI 19's IFocusGroup.
package mezz.jei.api.recipe;

import java.util.stream.*;
import net.minecraft.world.item.*;

public interface IFocusGroup {
	Stream<IFocus<ItemStack>> getItemStackFocuses(RecipeIngredientRole role);
}
