// Stand-in for JEI 19's RecipeType.
package mezz.jei.api.recipe;

import net.minecraft.resources.*;
import net.minecraft.world.item.crafting.*;

public record RecipeType<T>(ResourceLocation uid) {
	/**
	 * recipeClass is ignored, while JEI stores it and returns it from getRecipeClass.
	 */
	public static <T> RecipeType<T> create(String nameSpace, String path, Class<? extends T> recipeClass) {
		return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(nameSpace, path));
	}

	public static <R extends Recipe<?>> RecipeType<RecipeHolder<R>> createRecipeHolderType(ResourceLocation uid) {
		return new RecipeType<>(uid);
	}
}
