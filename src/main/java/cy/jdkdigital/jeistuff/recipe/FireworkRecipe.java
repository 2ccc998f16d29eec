/*
 * Builds a fixed list of firework recipes for display, each holding input slots as lists of
 * alternative stacks plus a list of outputs. all() makes dye stacks and their firework colours in
 * parallel and hands both to builders for shape, effect, fade and rocket recipes. Those builders
 * share star(), which makes one firework star with a single colour. In every recipe built here,
 * input slot 1 holds alternatives that line up one-to-one with the outputs, and cyclingInput is 1.
 */
package cy.jdkdigital.jeistuff.recipe;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.crafting.FireworkStarRecipe;

public record FireworkRecipe(Component label, List<List<ItemStack>> inputs, List<ItemStack> outputs, int cyclingInput)
{
    // Highest flight duration shown in the rocket recipe.
    private static final int MAX_ROCKET_FLIGHT = 3;

    /**
     * Both lists are filled in the same loop, so dyes[i] and colours[i] always refer to the same
     * DyeColor. stars() keeps that order, so the i-th dye lines up with the i-th output star.
     */
    public static List<FireworkRecipe> all()
    {
        List<ItemStack> dyes = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        for (DyeColor colour : DyeColor.values()) {
            dyes.add(new ItemStack(DyeItem.byColor(colour)));
            colours.add(colour.getFireworkColor());
        }

        List<FireworkRecipe> recipes = new ArrayList<>();

        // Base: gunpowder + dye makes a small ball star.
        recipes.add(shape(FireworkExplosion.Shape.SMALL_BALL, List.of(), dyes, colours));

        // One shape recipe per shape, cycling through every item that produces it.
        shapeItems().forEach((shape, items) -> recipes.add(shape(shape, items, dyes, colours)));

        // Star effects, one recipe each.
        recipes.add(modifier("twinkle", Items.GLOWSTONE_DUST, false, true, dyes, colours));
        recipes.add(modifier("trail", Items.DIAMOND, true, false, dyes, colours));

        // Crossing a star with dye adds a fade colour.
        recipes.add(fade(dyes, colours));

        // Paper, gunpowder and a star make a rocket, one output per flight duration.
        recipes.add(rocket());

        // The returned list is an unmodifiable copy, so callers cannot add to or reorder the built
        // recipes.
        return List.copyOf(recipes);
    }

    /**
     * Groups every entry of FireworkStarRecipe.SHAPE_BY_ITEM by its shape. Sorting by item
     * registry id keeps item order stable inside each shape, and the EnumMap iterates in the shape
     * enum's declaration order, so all() adds shape recipes in that order.
     */
    private static Map<FireworkExplosion.Shape, List<ItemStack>> shapeItems()
    {
        Map<FireworkExplosion.Shape, List<ItemStack>> byShape = new EnumMap<>(FireworkExplosion.Shape.class);
        FireworkStarRecipe.SHAPE_BY_ITEM.entrySet().stream()
                .sorted(Comparator.comparing(entry -> BuiltInRegistries.ITEM.getKey(entry.getKey())))
                .forEach(entry -> byShape.computeIfAbsent(entry.getValue(), shape -> new ArrayList<>()).add(new ItemStack(entry.getKey())));
        // Small ball needs no shape item and has its own recipe.
        byShape.remove(FireworkExplosion.Shape.SMALL_BALL);
        return byShape;
    }

    private static FireworkRecipe shape(FireworkExplosion.Shape shape, List<ItemStack> shapeItems, List<ItemStack> dyes, List<Integer> colours)
    {
        List<List<ItemStack>> inputs = new ArrayList<>();
        inputs.add(List.of(new ItemStack(Items.GUNPOWDER)));
        inputs.add(dyes);
        // An empty list leaves just the gunpowder and dye slots, which is how the small ball
        // recipe gets two inputs rather than three.
        if (!shapeItems.isEmpty()) {
            inputs.add(shapeItems);
        }
        // The shape's own name becomes the label, whereas the other recipes use translation keys.
        return new FireworkRecipe(shape.getName(), inputs, stars(shape, colours, false, false), 1);
    }

    private static FireworkRecipe modifier(String name, Item modifier, boolean trail, boolean twinkle, List<ItemStack> dyes, List<Integer> colours)
    {
        // Three fixed slots: gunpowder, any dye, then the single effect item; the flags pass
        // straight through to every output star.
        List<List<ItemStack>> inputs = List.of(List.of(new ItemStack(Items.GUNPOWDER)), dyes, List.of(new ItemStack(modifier)));
        return new FireworkRecipe(Component.translatable("jeistuff.firework." + name), inputs, stars(FireworkExplosion.Shape.SMALL_BALL, colours, trail, twinkle), 1);
    }

    private static FireworkRecipe fade(List<ItemStack> dyes, List<Integer> colours)
    {
        // A red example star; each output adds one fade colour to it.
        ItemStack star = star(FireworkExplosion.Shape.SMALL_BALL, DyeColor.RED.getFireworkColor(), false, false);
        List<ItemStack> faded = new ArrayList<>(colours.size());
        for (int colour : colours) {
            ItemStack result = new ItemStack(Items.FIREWORK_STAR);
            // Each output keeps red as the primary colour and gains exactly one fade colour, so
            // output i matches the i-th dye.
            result.set(DataComponents.FIREWORK_EXPLOSION, new FireworkExplosion(
                    FireworkExplosion.Shape.SMALL_BALL,
                    IntList.of(DyeColor.RED.getFireworkColor()),
                    IntList.of(colour),
                    false,
                    false
            ));
            faded.add(result);
        }
        return new FireworkRecipe(Component.translatable("jeistuff.firework.fade"), List.of(List.of(star), dyes), faded, 1);
    }

    private static FireworkRecipe rocket()
    {
        ItemStack star = star(FireworkExplosion.Shape.SMALL_BALL, DyeColor.RED.getFireworkColor(), false, false);
        List<ItemStack> gunpowder = new ArrayList<>(MAX_ROCKET_FLIGHT);
        List<ItemStack> rockets = new ArrayList<>(MAX_ROCKET_FLIGHT);
        // Flight runs 1 to 3; gunpowder alternative i has a count equal to the flight, so showing
        // 2 gunpowder lines up with a rocket of flight 2.
        for (int flight = 1; flight <= MAX_ROCKET_FLIGHT; flight++) {
            gunpowder.add(new ItemStack(Items.GUNPOWDER, flight));
            ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET);
            // star() always sets the explosion component, so the default passed here is only a
            // fallback.
            rocket.set(DataComponents.FIREWORKS, new Fireworks(flight, List.of(star.getOrDefault(DataComponents.FIREWORK_EXPLOSION, FireworkExplosion.DEFAULT))));
            rockets.add(rocket);
        }
        List<List<ItemStack>> inputs = List.of(List.of(new ItemStack(Items.PAPER)), gunpowder, List.of(star));
        return new FireworkRecipe(Component.translatable("jeistuff.firework.rocket"), inputs, rockets, 1);
    }

    private static List<ItemStack> stars(FireworkExplosion.Shape shape, List<Integer> colours, boolean trail, boolean twinkle)
    {
        List<ItemStack> stars = new ArrayList<>(colours.size());
        for (int colour : colours) {
            stars.add(star(shape, colour, trail, twinkle));
        }
        return stars;
    }

    private static ItemStack star(FireworkExplosion.Shape shape, int colour, boolean trail, boolean twinkle)
    {
        ItemStack star = new ItemStack(Items.FIREWORK_STAR);
        // Only a primary colour is set; the fade list is empty and trail and twinkle come from the
        // caller.
        star.set(DataComponents.FIREWORK_EXPLOSION, new FireworkExplosion(shape, IntList.of(colour), IntList.of(), trail, twinkle));
        return star;
    }
}
