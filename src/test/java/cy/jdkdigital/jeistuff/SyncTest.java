/*
 * Runs the example world on a test host with the example data pack and a temporary config folder,
 * joining once before all tests. It then checks what reaches the client cache and what JEI prints
 * and lays out. jei() captures the host's printed JEI dump, and part() cuts one category or recipe
 * section from it, so most tests assert on substrings of that text. All tests share the same host,
 * world and client cache. The reload test changes the world's loot tables and the client config on
 * that shared host, so tests that run after it see the changed state.
 */
package cy.jdkdigital.jeistuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.network.JeiStuffRecipesPayload;
import cy.jdkdigital.jeistuff.recipe.LootRecipes;
import cy.jdkdigital.jeistuff.trade.TradeHint;

import example.Example;

import host.Host;
import host.World;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonParser;

import mezz.jei.library.focus.FocusGroup;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example world through the whole path: the server builds the recipes on join, the payloads carry them to the
 * client's cache, and JEI lays them out.
 */
class SyncTest {
    /**
     * Static, so JUnit makes one folder for the whole class. It serves as the host's config
     * directory and is rewritten by the reload test.
     */
    @TempDir
    static Path config;
    static World world;
    static Host host;

    /**
     * Runs once, and every test reads the state this join leaves behind.
     */
    @BeforeAll
    static void join() {
        world = Example.world();
        host = Host.start(world, Path.of("example/datapack"), config);
        host.join();
    }

    /**
     * The dump is printed anew on each call, so it reflects the latest reload.
     */
    private static String jei() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        host.printJei(new PrintStream(out, true));
        return out.toString();
    }

    /** The printed category ("== Title") or recipe ("-- id") up to the next one. */
    private static String part(String start) {
        String all = jei();
        int from = all.indexOf(start);
        assertTrue(from >= 0, start + " is not shown");
        Matcher next = Pattern.compile(start.startsWith("==") ? "\n\n== " : "\n(-- |\n== )").matcher(all);
        return all.substring(from, next.find(from + 1) ? next.start() : all.length());
    }

    @Test
    void fireworkCategoryShowsStarsShapesEffectsAndRockets() {
        String fireworks = part("== Fireworks");
        // The printed header reports nine firework recipes.
        assertTrue(fireworks.contains("9 recipes"));
        assertTrue(fireworks.contains("text \"Small Ball\""));
        assertTrue(fireworks.contains("1x Creeper Head, 1x Dragon Head, 1x Piglin Head, 1x Player Head, 1x Skeleton Skull, 1x Wither Skeleton Skull, 1x Zombie Head"));
        assertTrue(fireworks.contains("hasTwinkle=true") && fireworks.contains("hasTrail=true") && fireworks.contains("fadeColors=[15790320]"));
        assertTrue(fireworks.contains("1x Gunpowder, 2x Gunpowder, 3x Gunpowder") && fireworks.contains("1x Firework Rocket flight 3"));
        // The dyes and the stars cycle together
        var category = host.jei().categories().stream().filter(c -> c.uid().getPath().equals("firework")).findFirst().orElseThrow();
        // The first recipe's layout with no focus has one link group, joining slots 1 and 2.
        assertEquals(List.of(List.of(1, 2)), host.jei().layouts(category, FocusGroup.EMPTY).getFirst().focusLinks());
    }

    @Test
    @SuppressWarnings("unchecked")
    void payloadCarriesLootOreAndTradeRecipesUnchanged() {
        // Mixes chest loot, ore and trade recipes in one list, so a single payload carries several
        // serializers.
        List<RecipeHolder<?>> sent = new ArrayList<>(ClientRecipeCache.getLootRecipes(LootCategories.CHEST_LOOT.id()));
        sent.addAll(ClientRecipeCache.getOreRecipes());
        sent.addAll(ClientRecipeCache.getTradeRecipes());
        // The buffer is bound to the server's registries because stacks and holders are written
        // through them.
        var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), host.server.registryAccess());
        // Batch 2 of 3 are plain values, checked below to come back exactly as sent.
        JeiStuffRecipesPayload.STREAM_CODEC.encode(buffer, new JeiStuffRecipesPayload(2, 3, sent));
        JeiStuffRecipesPayload received = JeiStuffRecipesPayload.STREAM_CODEC.decode(buffer);

        assertEquals(2, received.batch());
        assertEquals(3, received.batches());
        assertEquals(sent.size(), received.recipes().size());
        // Ids must match in order, and each recipe is compared through its own serializer's JSON
        // encoding, not through object equality.
        for (int i = 0; i < sent.size(); i++) {
            Recipe<?> before = sent.get(i).value();
            MapCodec<Recipe<?>> codec = (MapCodec<Recipe<?>>) before.getSerializer().codec();
            assertEquals(sent.get(i).id(), received.recipes().get(i).id());
            assertEquals(codec.codec().encodeStart(JsonOps.INSTANCE, before).getOrThrow(), codec.codec().encodeStart(JsonOps.INSTANCE, received.recipes().get(i).value()).getOrThrow());
        }
    }

    @Test
    void joinDeliversWhatTheServerBuiltToTheClientAndJei() {
        // Ids of the mob-loot recipes the server builds for the overworld. The client cache must
        // hold the same ids in the same order.
        var built = LootRecipes.getAllLootRecipes(host.server.overworld()).stream().filter(r -> r.value().category.equals(LootCategories.MOB_LOOT.id())).map(RecipeHolder::id).toList();
        assertEquals(built, ClientRecipeCache.getLootRecipes(LootCategories.MOB_LOOT.id()).stream().map(RecipeHolder::id).toList());
        // The count printed for the JEI category must equal the number of recipes the server
        // built.
        assertTrue(part("== Mob Loot").contains(built.size() + " recipes"));
    }

    @Test
    void reloadWithChangedDataDeliversTheChange() throws IOException {
        // Adds a chest table with one pool that rolls once and holds only a diamond, before
        // reloading.
        world.add(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("chests/ruin"), new LootTable(LootContextParamSets.CHEST, Optional.empty(),
                List.of(new LootPool(List.of(new LootItem(Items.DIAMOND.builtInRegistryHolder(), 1, 0, List.of(), List.of())), List.of(), List.of(), ConstantValue.exactly(1), ConstantValue.exactly(0))), List.of()));
        // Overwrites the client config, and loadConfigs reads it so the following reload uses the
        // new setting.
        Files.writeString(config.resolve("jeistuff-client.toml"), "hideGrindstoneRepair = true\n");
        ModLoader.loadConfigs(config);
        host.reload();
        assertTrue(part("-- jeistuff:minecraft/chests/ruin").contains("1x Diamond"));
        // JEI's grindstone now holds only the disenchanting recipes, then only the repairs
        assertTrue(part("== Grindstone").contains("6 recipes") && !part("== Grindstone").contains("input slot  at 1,19: 1x Diamond Sword"));
        // Overwriting drops hideGrindstoneRepair, so only disenchanting is hidden after this
        // reload.
        Files.writeString(config.resolve("jeistuff-client.toml"), "hideGrindstoneDisenchanting = true\n");
        ModLoader.loadConfigs(config);
        host.reload();
        assertTrue(part("== Grindstone").contains("5 recipes") && !part("== Grindstone").contains("[Looting I]"));
    }

    @Test
    void mobLoot() {
        // Zombie drops show chances, a player-kill requirement and the spawn egg as a hidden
        // catalyst.
        String zombie = part("-- jeistuff:minecraft/zombie");
        assertTrue(zombie.contains("1x Rotten Flesh\n      tooltip: Chance: 100%"));
        assertTrue(zombie.contains("1x Iron Ingot\n      tooltip: Chance: 1.25%\n      tooltip: killed by a player"));
        assertTrue(zombie.contains("1x Feather\n      tooltip: Chance: 51%"));
        assertTrue(zombie.contains("1x Diamond\n      tooltip: Chance: 10%"));
        assertTrue(zombie.contains("hidden catalyst: 1x Zombie Spawn Egg"));
        // Neither Bone nor Gold Ingot may appear in the zombie section.
        assertFalse(zombie.contains("Bone") || zombie.contains("Gold Ingot"));
        assertTrue(part("-- jeistuff:examplemod/frost_golem").contains("text \"Example Mod\""));
        // No bat recipe appears anywhere in the dump.
        assertFalse(jei().contains("jeistuff:minecraft/bat"));
    }

    @Test
    void chestLoot() {
        // The ancient city table is split across two pages. The first page ends at drop slot 47,
        // so a page holds slots 0 to 47.
        String first = part("-- jeistuff:minecraft/chests/ancient_city/p0");
        assertTrue(first.contains("(page 1 of 2)") && first.contains("drop47") && !first.contains("drop48"));
        assertTrue(first.contains("hidden output:") && first.contains("1x Black Dye"));
        assertTrue(part("-- jeistuff:minecraft/chests/ancient_city/p1").contains("(page 2 of 2)"));
        String shipwreck = part("-- jeistuff:minecraft/chests/shipwreck");
        // Random enchanting shows one book with a tooltip, and the other possible books as hidden
        // outputs.
        assertTrue(shipwreck.contains("tooltip: A random On Random Loot enchantment") && shipwreck.contains("1x Enchanted Book [Mending]"));
        assertTrue(shipwreck.contains("hidden output: 1x Enchanted Book [Sharpness I], 1x Enchanted Book [Unbreaking I], 1x Enchanted Book [Fortune I]"));
        // A modifier adding an item of its own, through the mixin's invoker
        assertTrue(shipwreck.contains("1x Emerald\n      tooltip: Chance: 100%"));
        // The supply table never appears anywhere in the dump.
        assertFalse(jei().contains("chests/shipwreck/supply"));
    }

    @Test
    void bartering() {
        String bartering = part("== Piglin Bartering");
        // Gold ingot is the catalyst, and the stack size and chance are shown for the nugget drop.
        assertTrue(bartering.contains("catalysts: 1x Gold Ingot"));
        assertTrue(bartering.contains("23x Gold Nugget\n      tooltip: Chance: 44%"));
    }

    @Test
    void gifts() {
        String gifts = part("== Gifts");
        // One category holds the profession gifts and the cat's gift.
        assertTrue(gifts.contains("text \"Farmer\"") && gifts.contains("text \"Librarian\"") && gifts.contains("text \"Cat\""));
        assertTrue(gifts.contains("hidden catalyst: 1x Cat Spawn Egg"));
    }

    @Test
    void plantDrops() {
        String plants = part("== Plant Drops");
        // Wheat drops show a fixed chance and a seed count, and the plant fiber drop carries a
        // tool tooltip.
        assertTrue(plants.contains("1x Wheat\n      tooltip: Chance: 100%") && plants.contains("3x Wheat Seeds"));
        assertTrue(plants.contains("1x Plant Fiber\n      tooltip: Chance: 100%\n      tooltip: Shears"));
        // Oak Leaves and Dandelion have no plant-drop entry.
        assertFalse(plants.contains("Oak Leaves") || plants.contains("Dandelion"));
    }

    @Test
    void fishing() {
        String fishing = part("== Fishing");
        // A single fishing recipe, with the printed count worded "1 recipes".
        assertTrue(fishing.contains("1 recipes") && fishing.contains("1x Cod\n      tooltip: Chance: 63%"));
        assertFalse(fishing.contains("Bone"));
    }

    @Test
    void villagerAndWanderingTrades() {
        String librarian = part("-- jeistuff:trade/minecraft/librarian");
        // The lectern is the workstation catalyst, and levels are labelled by name.
        assertTrue(librarian.contains("catalyst slot poi at 1,1: 1x Lectern") && librarian.contains("text \"Journeyman\""));
        // The second-cost slot of trade 1 cycles through an empty entry and a book.
        assertTrue(librarian.contains("input slot cost_b_1 at 80,20: (none), 1x Book"));
        // The third trade shows paper for a book, with the hint's tooltip.
        assertTrue(librarian.contains("cost_b_3 at 80,56: 4x Paper\n   output slot result_3 at 130,56: 1x Book\n      tooltip: Only from librarians near a stronghold"));
        assertTrue(part("-- jeistuff:trade/minecraft/wandering_trader").contains("text \"Tier 2\""));
        assertTrue(part("-- jeistuff:trade/minecraft/wandering_trader").contains("2x Emerald"));

        // With a book in focus only the levels trading one are shown
        var category = host.jei().categories().stream().filter(c -> c.uid().getPath().equals("villager_trade")).findFirst().orElseThrow();
        // The last layout under a book focus is the one checked.
        var focused = host.jei().layouts(category, FocusGroup.recipes(new ItemStack(Items.BOOK))).getLast();
        // Only the result slots of trades 2 and 3 keep their names under the focus.
        assertEquals(List.of("result_2", "result_3"), focused.slots().stream().map(s -> s.name()).filter(name -> name != null && name.startsWith("result")).toList());
    }

    @Test
    void tradeHintsOutsideTheLevelsAreRefused() {
        // A hint at level 6 fails to parse. The same JSON with 6 replaced by 5 parses, and the
        // JSON holds no other 6.
        var json = JsonParser.parseString("{\"level\": 6, \"cost\": {\"id\": \"minecraft:emerald\"}, \"result\": {\"id\": \"minecraft:book\"}}");
        assertTrue(TradeHint.CODEC.parse(JsonOps.INSTANCE, json).result().isEmpty());
        assertTrue(TradeHint.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json.toString().replace("6", "5"))).result().isPresent());
    }

    @Test
    void oreCharts() {
        // The iron section shows its best height and an axis labelled from -24 to 319.
        String iron = part("-- jeistuff:ore/overworld/iron_ore");
        // The two iron features share one axis from the lowest band to the highest
        assertTrue(iron.contains("Best at y=232") && iron.contains("text \"-24\"") && iron.contains("text \"319\""));
        assertTrue(iron.contains("hidden output: 1x Raw Iron"));
        // A biome restriction is shown as hover text listing the missing biomes.
        assertTrue(part("-- jeistuff:ore/overworld/diamond_ore").contains("hovering \"Not in Ocean\": [Missing from:, Ocean]"));
        String gold = part("-- jeistuff:ore/overworld/gold_ore");
        // Gold shows an even spread, a biome label and a veins-per-chunk line.
        assertTrue(gold.contains("Even from y=-64 to 32") && gold.contains("text \"Desert\"") && gold.contains("4.0 veins per chunk, size 9"));
        assertTrue(part("-- jeistuff:ore/the_nether/nether_quartz_ore").contains("The Nether"));
        // Granite has no ore chart.
        assertFalse(jei().contains("Granite"));
    }

    @Test
    void cobblemonSpeciesDrops() {
        // Bulbasaur's chart shows its name and the chance for its seed drop.
        String bulbasaur = part("-- jeistuff:cobblemon/bulbasaur");
        assertTrue(bulbasaur.contains("text \"Bulbasaur\"") && bulbasaur.contains("1x Wheat Seeds\n      tooltip: Chance: 63%"));
        // Neither magikarp nor Revival Herb appears anywhere in the dump.
        assertFalse(jei().contains("magikarp") || jei().contains("Revival Herb"));
    }
}
