// Stand-in for JEI 19's FocusGroup.
package mezz.jei.library.focus;

import static mezz.jei.api.recipe.RecipeIngredientRole.*;

import java.util.*;
import java.util.stream.*;
import mezz.jei.api.recipe.*;
import net.minecraft.world.item.*;

/** A focus on the stack (normalized to count 1 by uses and recipes) in each of the roles. */
public record FocusGroup(List<RecipeIngredientRole> roles, ItemStack stack) implements IFocusGroup {
	public static final FocusGroup EMPTY = new FocusGroup(List.of(), ItemStack.EMPTY);

	/** JEI's "show uses": the stack as an input or a catalyst. */
	public static FocusGroup uses(ItemStack stack) {
		return new FocusGroup(List.of(INPUT, CATALYST), stack.copyWithCount(1));
	}

	/** JEI's "show recipes": the stack as an output. */
	public static FocusGroup recipes(ItemStack stack) {
		return new FocusGroup(List.of(OUTPUT), stack.copyWithCount(1));
	}

	@Override
	public Stream<IFocus<ItemStack>> getItemStackFocuses(RecipeIngredientRole role) {
		return roles.contains(role) ? Stream.of(() -> () -> stack) : Stream.empty();
	}
}
