/*
 * Gathers the batched recipe payloads into one immutable list and hands JEI filtered, typed copies
 * of it by recipe class.
 */
package cy.jdkdigital.jeistuff.client;

import cy.jdkdigital.jeistuff.network.JeiStuffRecipesPayload;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;
import cy.jdkdigital.jeistuff.recipe.OreRecipe;
import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * The recipes the server sent, kept for JEI.
 */
public final class ClientRecipeCache
{
    private static List<RecipeHolder<?>> recipes = List.of();
    /**
     * Collects batches until the last one arrives; meanwhile recipes keeps showing the previous
     * set.
     */
    private static List<RecipeHolder<?>> pending = new ArrayList<>();

    private ClientRecipeCache()
    {
    }

    // The first batch starts a new set, the last one replaces what was shown
    public static void receive(JeiStuffRecipesPayload payload)
    {
        if (payload.first()) {
            pending = new ArrayList<>();
        }
        pending.addAll(payload.recipes());
        if (payload.last()) {
            // Published as an immutable copy, and pending starts fresh, so later batches cannot
            // change the published list.
            recipes = List.copyOf(pending);
            pending = new ArrayList<>();
        }
    }

    public static List<RecipeHolder<LootRecipe>> getLootRecipes(ResourceLocation category)
    {
        // Loot recipes are split by their category id.
        return select(LootRecipe.class, recipe -> recipe.category.equals(category));
    }

    public static List<RecipeHolder<OreRecipe>> getOreRecipes()
    {
        return select(OreRecipe.class, recipe -> true);
    }

    public static List<RecipeHolder<VillagerTradeRecipe>> getTradeRecipes()
    {
        return select(VillagerTradeRecipe.class, recipe -> true);
    }

    private static <T extends Recipe<?>> List<RecipeHolder<T>> select(Class<T> type, Predicate<T> filter)
    {
        List<RecipeHolder<T>> selected = new ArrayList<>();
        for (RecipeHolder<?> holder : recipes) {
            // Each match is rebuilt with the same id and the cast value, so callers get a list
            // typed to the class they asked for; other recipe classes are skipped.
            if (type.isInstance(holder.value()) && filter.test(type.cast(holder.value()))) {
                selected.add(new RecipeHolder<>(holder.id(), type.cast(holder.value())));
            }
        }
        return selected;
    }
}
