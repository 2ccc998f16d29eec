/*
 * Checks the chances CobblemonCompat derives from a species drop table. chances() loads a single
 * test species whose table draws exactly `amount` drops, with one dye entry per percentage, then
 * reads the chances of the first mob-loot recipe. Small tables must match exact values, while a
 * sixteen-entry table is checked within a tolerance.
 */
package cy.jdkdigital.jeistuff.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.drop.DropEntry;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.drop.ItemDropEntry;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import cy.jdkdigital.jeistuff.loot.LootDrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.ranges.IntRange;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;

import org.junit.jupiter.api.Test;

class CobblemonCompatTest {
    /** The drop chances of a species with the table, one dye per entry. */
    private static List<Float> chances(int amount, float... percentages) {
        List<DropEntry> entries = new ArrayList<>();
        for (int i = 0; i < percentages.length; i++) {
            ItemDropEntry entry = new ItemDropEntry();
            // Each entry uses the dye at its own index, so a table can hold at most as many
            // entries as there are dye colours.
            entry.setItem(BuiltInRegistries.ITEM.getKey(DyeItem.byColor(DyeColor.values()[i])));
            entry.setPercentage(percentages[i]);
            entries.add(entry);
        }
        // Reloading with only this species makes it the first and only mob-loot recipe.
        PokemonSpecies.reload(List.of(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "test"), new DropTable(new IntRange(amount, amount), entries))));
        return new CobblemonCompat().mobLoot(null).getFirst().drops().stream().map(LootDrop::chance).toList();
    }

    @Test
    void smallTablesAreSearchedExactly() {
        // The second entry only has the half the first one misses
        assertEquals(List.of(0.5F, 0.25F), chances(1, 50, 50));
        // A miss spends a point, and the second point tries again
        assertEquals(List.of(0.75F), chances(2, 50));
    }

    @Test
    void tablesTooLargeForTheSearchAreEstimated() {
        // Sixteen entries at 10% each: the first shows 0.1 and the second 0.9 × 0.1 = 0.09.
        float[] percentages = new float[16];
        Arrays.fill(percentages, 10);
        List<Float> chances = chances(1, percentages);
        assertEquals(0.1F, chances.getFirst(), 1e-6F);
        assertEquals(0.09F, chances.get(1), 1e-6F);
    }

    @Test
    void withoutCobblemonLoadedThereAreNoSpeciesDrops() {
        // A species is loaded, yet the static Compat entry point returns no species drops in this
        // setup.
        chances(1, 50);
        assertTrue(Compat.mobLoot(null).isEmpty());
    }
}
