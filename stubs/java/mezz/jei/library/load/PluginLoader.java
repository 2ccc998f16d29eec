// Stand-in for JEI 19's PluginLoader.
package mezz.jei.library.load;

import java.util.*;
import mezz.jei.api.*;
import mezz.jei.api.gui.drawable.*;
import mezz.jei.api.helpers.*;
import mezz.jei.api.ingredients.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.*;
import mezz.jei.api.registration.*;
import mezz.jei.api.runtime.*;
import mezz.jei.library.plugins.vanilla.grindstone.*;
import mezz.jei.library.runtime.*;
import net.minecraft.world.item.*;
import net.neoforged.fml.*;

/** The registrations and the helpers JEI hands to the plugins. */
public final class PluginLoader implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
		IJeiHelpers, IGuiHelper, IModIdHelper, IIngredientManager {
	/**
	 * Holds the ingredient and draws nothing, unlike JEI's drawable, which renders it; info reads
	 * a category's icon stack back out of it.
	 */
	private record DrawableIngredient(Object ingredient) implements IDrawable {
	}

	private final Map<RecipeType<?>, JeiRuntime.Category<?>> categories = new LinkedHashMap<>();

	/** Registers JEI's own grindstone category, then calls registerCategories, registerRecipes and registerRecipeCatalysts on each plugin. */
	public static JeiRuntime load(List<? extends IModPlugin> plugins) {
		PluginLoader loader = new PluginLoader();
		// Registers only the grindstone of JEI's built-in categories, unlike JEI, whose vanilla
		// plugin also adds crafting, smelting and others.
		loader.addRecipeCategories(new GrindstoneRecipeCategory());
		plugins.forEach(plugin -> plugin.registerCategories(loader));
		loader.addRecipes(GrindstoneRecipeCategory.TYPE, GrindstoneRecipeMaker.getGrindstoneRecipes());
		plugins.forEach(plugin -> plugin.registerRecipes(loader));
		plugins.forEach(plugin -> plugin.registerRecipeCatalysts(loader));
		return new JeiRuntime(List.copyOf(loader.categories.values()));
	}

	@Override
	public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
		for (IRecipeCategory<?> category : recipeCategories) {
			if (categories.putIfAbsent(category.getRecipeType(), info(category)) != null) {
				throw new IllegalArgumentException("A recipe category is already registered for " + category.getRecipeType().uid());
			}
		}
	}

	private static <T> JeiRuntime.Category<T> info(IRecipeCategory<T> category) {
		ItemStack icon = category.getIcon() instanceof DrawableIngredient(ItemStack stack) ? stack : ItemStack.EMPTY;
		return new JeiRuntime.Category<>(category, category.getRecipeType().uid(), category.getTitle(),
				category.getWidth(), category.getHeight(), icon, new ArrayList<>(), new ArrayList<>());
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
		((List<T>) categories.get(recipeType).recipes()).addAll(recipes);
	}

	@Override
	public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
		for (RecipeType<?> recipeType : recipeTypes) {
			categories.get(recipeType).catalysts().add(ingredient);
		}
	}

	@Override
	public IJeiHelpers getJeiHelpers() {
		return this;
	}

	@Override
	public IGuiHelper getGuiHelper() {
		return this;
	}

	@Override
	public IIngredientManager getIngredientManager() {
		return this;
	}

	@Override
	public IModIdHelper getModIdHelper() {
		return this;
	}

	@Override
	public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
		return new DrawableIngredient(ingredient);
	}

	/** The mod's display name, or the id capitalised when no mod has it. */
	@Override
	public String getModNameForModId(String modId) {
		return ModList.get().getModContainerById(modId).map(container -> container.getModInfo().getDisplayName())
				.orElseGet(() -> modId.isEmpty() ? modId : Character.toUpperCase(modId.charAt(0)) + modId.substring(1));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <V> Optional<ITypedIngredient<V>> createTypedIngredient(IIngredientType<V> type, V ingredient, boolean normalize) {
		if (ingredient instanceof ItemStack stack && stack.isEmpty()) {
			return Optional.empty();
		}
		V value = normalize && ingredient instanceof ItemStack stack ? (V) stack.copyWithCount(1) : ingredient;
		return Optional.of(() -> value);
	}
}
