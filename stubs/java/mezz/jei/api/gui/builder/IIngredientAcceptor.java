// Stand-in for JEI 19's IIngredientAcceptor.
package mezz.jei.api.gui.builder;

import java.util.*;
import mezz.jei.api.ingredients.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
	THIS addItemStack(ItemStack itemStack);

	THIS addItemStacks(List<ItemStack> itemStacks);

	THIS addIngredients(Ingredient ingredient);

	/** Empty entries stay as gaps in the slot's cycle. */
	THIS addOptionalTypedIngredients(List<Optional<ITypedIngredient<?>>> ingredients);
}
