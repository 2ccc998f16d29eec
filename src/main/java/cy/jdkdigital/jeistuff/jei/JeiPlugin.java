/*
 * Registers this mod's content with JEI: a category for every loot and trade entry, plus one
 * firework and one ore category. It also registers their recipes from the client recipe cache and
 * a gold-ingot catalyst for bartering. JEI calls registerCategories before registerRecipes. Each
 * loot and trade recipe type is derived from its entry through recipeType, so registerRecipes
 * reaches the same category that registerCategories created for that entry.
 */
package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.recipe.FireworkRecipe;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;
import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;
import cy.jdkdigital.jeistuff.trade.TradeCategories;

import java.util.List;

import javax.annotation.Nonnull;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;

@mezz.jei.api.JeiPlugin
public class JeiPlugin implements IModPlugin {
    /**
     * Unique identifier JEI uses to tell this plugin apart from others.
     */
    private static final ResourceLocation pluginId = ResourceLocation.fromNamespaceAndPath("jeistuff", "jeistuff");

    @Nonnull
    @Override
    public ResourceLocation getPluginUid() {
        return pluginId;
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        /* Gold ingots lead to the bartering category. */
        registration.addRecipeCatalyst(new ItemStack(Items.GOLD_INGOT), LootCategory.recipeType(LootCategories.BARTERING));
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IJeiHelpers jeiHelpers = registration.getJeiHelpers();
        IGuiHelper guiHelper = jeiHelpers.getGuiHelper();

        for (LootCategories.Entry entry : LootCategories.ALL) {
            registration.addRecipeCategories(new LootCategory(jeiHelpers, entry));
        }
        for (TradeCategories.Entry entry : TradeCategories.ALL) {
            registration.addRecipeCategories(new TradeCategory(jeiHelpers, entry));
        }
        registration.addRecipeCategories(new FireworkCategory(guiHelper));
        registration.addRecipeCategories(new OreCategory(jeiHelpers));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        for (LootCategories.Entry entry : LootCategories.ALL) {
            // Loot recipes are looked up per entry id. An entry with no cached recipes still has
            // its category, but gets no recipes added.
            List<RecipeHolder<LootRecipe>> recipes = ClientRecipeCache.getLootRecipes(entry.id());
            if (!recipes.isEmpty()) {
                registration.addRecipes(LootCategory.recipeType(entry), recipes);
            }
        }
        // Firework and ore recipes are added without an emptiness check, unlike the loot and trade
        // lists.
        registration.addRecipes(FireworkCategory.TYPE, FireworkRecipe.all());
        registration.addRecipes(OreCategory.TYPE, ClientRecipeCache.getOreRecipes());
        for (TradeCategories.Entry entry : TradeCategories.ALL) {
            // Every iteration streams the whole trade list and keeps recipes whose category field
            // equals this entry's id. A trade whose category matches no entry in
            // TradeCategories.ALL is therefore never registered.
            List<RecipeHolder<VillagerTradeRecipe>> trades = ClientRecipeCache.getTradeRecipes()
                    .stream()
                    .filter(recipe -> recipe.value().category.equals(entry.id()))
                    .toList();
            if (!trades.isEmpty()) {
                registration.addRecipes(TradeCategory.recipeType(entry), trades);
            }
        }
    }

}
