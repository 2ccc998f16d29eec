// Stand-in for JEI 19's IRecipeCatalystRegistration.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.*;
import net.minecraft.world.item.*;

/**
 * Only the ItemStack overload is declared here.
 */
public interface IRecipeCatalystRegistration {
	void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes);
}
