/*
 * Builds a small world of hand-made loot tables before all tests and starts a host on it. It
 * checks LootAnalyzer's chances, counts and requirement texts table by table, how LootRecipes
 * pages and nests chest tables, and which tables a modifier entry targets. Helpers build
 * conditions, entries, pools and tables, and drop() analyses one table and picks the drop for one
 * item. The FORTUNE holder is registered in the world and used both inside the tables and on the
 * tool in withFortune.
 */
package cy.jdkdigital.jeistuff.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cy.jdkdigital.jeistuff.recipe.LootRecipes;

import com.mojang.datafixers.util.Either;

import host.Host;
import host.World;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.advancements.critereon.DamageSourcePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.TagPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.CheckerboardColumnBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.entries.SequentialEntry;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition;
import net.minecraft.world.level.storage.loot.predicates.DamageSourceCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the loot categories rest on, each over tables of its own.
 */
class LootRulesTest {
    private static final World WORLD = new World();
    /**
     * A bound reference holder, so the tables and the tool's enchantments point to the same
     * enchantment.
     */
    private static final Holder<Enchantment> FORTUNE = new Holder.Reference<>(ResourceKey.create(Registries.ENCHANTMENT, id("fortune")), new Enchantment(Component.literal("Fortune"), 3));
    private static ServerLevel level;

    @BeforeAll
    static void start(@TempDir Path folder) {
        // Registers the enchantment and an overworld level, both of which must exist before the
        // host starts.
        WORLD.add(Registries.ENCHANTMENT, id("fortune"), FORTUNE.value())
                .level(Level.OVERWORLD, new NoiseBasedChunkGenerator(new CheckerboardColumnBiomeSource(HolderSet.direct(), 1), 0, 16), 0, 16);
        // The first pool rolls twice with weights 3:1, and the second rolls once but passes only
        // half the time.
        table("rolls", pool(2, List.of(), item(Items.DIAMOND, 3), item(Items.EMERALD, 1)), pool(1, List.of(chance(0.5F)), item(Items.PAPER, 1)));
        // The diamond never passes, so emerald is tried next. Paper always passes, so book is
        // never reached. The sequence stops at the failing gold ingot, so feather is never reached
        // either.
        table("order", pool(1, List.of(), new AlternativesEntry(List.of(item(Items.DIAMOND, 1, chance(0)), item(Items.EMERALD, 1, chance(0.5F))), List.of())),
                pool(1, List.of(), new AlternativesEntry(List.of(item(Items.PAPER, 1), item(Items.BOOK, 1)), List.of())),
                pool(1, List.of(), new SequentialEntry(List.of(item(Items.GOLD_INGOT, 1, chance(0)), item(Items.FEATHER, 1)), List.of())));
        // not(0.25) gives 0.75, 0.5 and 0.5 gives 0.25, and 0.5 or 0.5 gives 1 - 0.25 = 0.75.
        table("logic", pool(1, List.of(), item(Items.DIAMOND, 1, new InvertedLootItemCondition(chance(0.25F)))),
                pool(1, List.of(), item(Items.EMERALD, 1, new AllOfCondition(List.of(chance(0.5F), chance(0.5F))))),
                pool(1, List.of(), item(Items.PAPER, 1, new AnyOfCondition(List.of(chance(0.5F), chance(0.5F))))));
        // Diamond counts 1 to 3, emerald is set to 2 then gets 1 added, paper gets a uniform
        // Fortune bonus, and book's chance depends on the Fortune level.
        table("counts", pool(1, List.of(), item(Items.DIAMOND, 1, List.of(), count(UniformGenerator.between(1, 3), false))),
                pool(1, List.of(), item(Items.EMERALD, 1, List.of(), count(ConstantValue.exactly(2), false), count(ConstantValue.exactly(1), true))),
                pool(1, List.of(), item(Items.PAPER, 1, List.of(), new ApplyBonusCount(List.of(), FORTUNE, new ApplyBonusCount.UniformBonusCount(2)))),
                pool(1, List.of(), item(Items.BOOK, 1, new BonusLevelTableCondition(FORTUNE, List.of(0.1F, 0.5F)))));
        // Player kill, a tool, the attacker's type and a damage tag: none of these can be probed,
        // so each becomes a requirement text.
        table("texts", pool(1, List.of(), item(Items.DIAMOND, 1, new LootItemKilledByPlayerCondition())),
                pool(1, List.of(), item(Items.EMERALD, 1, new InvertedLootItemCondition(new MatchTool(Optional.of(new ItemPredicate(Optional.of(HolderSet.direct(Items.SHEARS.builtInRegistryHolder())))))))),
                pool(1, List.of(), item(Items.PAPER, 1, new LootItemEntityPropertyCondition(Optional.of(new EntityPredicate(Optional.of(new EntityTypePredicate(
                        HolderSet.direct(BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(EntityType.PIGLIN)))), Optional.empty())), LootContext.EntityTarget.ATTACKER))),
                pool(1, List.of(), item(Items.BOOK, 1, new DamageSourceCondition(Optional.of(new DamageSourcePredicate(List.of(new TagPredicate<>(
                        TagKey.create(Registries.DAMAGE_TYPE, id("is_fire")), true)), Optional.empty(), Optional.empty()))))));
        // Emerald is reached only when the player-kill test on the diamond fails. The second pool
        // nests chests/other behind a pool-level player-kill condition.
        table("guarded", pool(1, List.of(), new AlternativesEntry(List.of(item(Items.DIAMOND, 1, new LootItemKilledByPlayerCondition()), item(Items.EMERALD, 1)), List.of())),
                pool(1, List.of(new LootItemKilledByPlayerCondition()), nested("chests/other")));
        // The vault nests three tables, and each of them drops a single gold ingot.
        table("chests/vault", pool(1, List.of(), nested("chests/vault/reward"), nested("chests/vault_key"), nested("chests/other")));
        for (String part : List.of("chests/vault/reward", "chests/vault_key", "chests/other")) {
            table(part, pool(1, List.of(), item(Items.GOLD_INGOT, 1)));
        }
        // Fifty distinct non-air items, each weighted 1, fill more than one page.
        table("chests/hoard", pool(1, List.of(), BuiltInRegistries.ITEM.holders().filter(holder -> holder.value() != Items.AIR).limit(50)
                .map(holder -> new LootItem(holder, 1, 0, List.of(), List.of())).toArray(LootPoolEntryContainer[]::new)));
        // The host starts only after every table is added, so it loads them all.
        level = Host.start(WORLD, folder, folder).server.overworld();
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    private static LootItemCondition chance(float chance) {
        return new LootItemRandomChanceCondition(ConstantValue.exactly(chance));
    }

    private static SetItemCountFunction count(NumberProvider value, boolean add) {
        return new SetItemCountFunction(List.of(), value, add);
    }

    private static LootItem item(Item item, int weight, LootItemCondition... conditions) {
        return item(item, weight, List.of(conditions));
    }

    private static LootItem item(Item item, int weight, List<LootItemCondition> conditions, LootItemFunction... functions) {
        return new LootItem(item.builtInRegistryHolder(), weight, 0, conditions, List.of(functions));
    }

    private static NestedLootTable nested(String table) {
        return new NestedLootTable(Either.left(ResourceKey.create(Registries.LOOT_TABLE, id(table))), 1, 0, List.of(), List.of());
    }

    private static LootPool pool(float rolls, List<LootItemCondition> conditions, LootPoolEntryContainer... entries) {
        // Bonus rolls are fixed at 0, so Luck never changes a roll count.
        return new LootPool(List.of(entries), conditions, List.of(), ConstantValue.exactly(rolls), ConstantValue.exactly(0));
    }

    private static void table(String name, LootPool... pools) {
        // Every table uses the chest parameter set, whatever its name suggests.
        WORLD.add(Registries.LOOT_TABLE, id(name), new LootTable(LootContextParamSets.CHEST, Optional.empty(), List.of(pools), List.of()));
    }

    private static LootDrop drop(String table, Item item, LootContext context) {
        // A null context analyses with the default context. Throws if the table has no drop of the
        // item.
        return LootAnalyzer.analyse(level, ResourceKey.create(Registries.LOOT_TABLE, id(table)), context).stream().filter(drop -> drop.stack().is(item)).findFirst().orElseThrow();
    }

    private static LootContext withFortune(int fortuneLevel) {
        ItemStack tool = new ItemStack(Items.DIAMOND_PICKAXE);
        var enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(FORTUNE, fortuneLevel);
        tool.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        // Mining iron ore with a diamond pickaxe; level 0 still sets the enchantment on the tool.
        return LootAnalyzer.blockContext(level, Blocks.IRON_ORE.defaultBlockState(), tool);
    }

    @Test
    void rollsDrawFromTheWeightsAndPoolConditionsScaleThem() {
        // Two rolls of 3:1 weights: 1 - (1/4)^2 and 1 - (3/4)^2
        assertEquals(0.9375F, drop("rolls", Items.DIAMOND, null).chance(), 1e-5F);
        // Emerald: 1 - (3/4)^2 = 7/16 = 0.4375.
        assertEquals(0.4375F, drop("rolls", Items.EMERALD, null).chance(), 1e-5F);
        assertEquals(0.5F, drop("rolls", Items.PAPER, null).chance(), 1e-5F);
    }

    @Test
    void alternativesFallThroughAndSequencesStopAtTheFirstFailure() {
        List<LootDrop> drops = LootAnalyzer.analyse(level, ResourceKey.create(Registries.LOOT_TABLE, id("order")));
        // Only paper and emerald survive, in that order. Diamond, book, gold ingot and feather
        // never drop.
        assertEquals(List.of(Items.PAPER, Items.EMERALD), drops.stream().map(drop -> drop.stack().getItem()).toList());
        assertEquals(List.of(1F, 0.5F), drops.stream().map(LootDrop::chance).toList());
    }

    @Test
    void invertedAllOfAndAnyOfCombineTheirTerms() {
        assertEquals(0.75F, drop("logic", Items.DIAMOND, null).chance(), 1e-5F);
        assertEquals(0.25F, drop("logic", Items.EMERALD, null).chance(), 1e-5F);
        assertEquals(0.75F, drop("logic", Items.PAPER, null).chance(), 1e-5F);
    }

    @Test
    void countsAndBonusesFollowTheTool() {
        // The mean of uniform 1 to 3 is 2, and emerald is 2 + 1 = 3.
        assertEquals(2F, drop("counts", Items.DIAMOND, null).expectedCount(), 1e-5F);
        assertEquals(3F, drop("counts", Items.EMERALD, null).expectedCount(), 1e-5F);
        // The uniform bonus adds 0 to 2 × level, so Fortune 2 adds a mean of 2 to the base 1.
        assertEquals(1F, drop("counts", Items.PAPER, withFortune(0)).expectedCount(), 1e-5F);
        assertEquals(3F, drop("counts", Items.PAPER, withFortune(2)).expectedCount(), 1e-5F);
        // The bonus table gives 0.1 at level 0 and 0.5 at level 3, past the list's end.
        assertEquals(0.1F, drop("counts", Items.BOOK, withFortune(0)).chance(), 1e-5F);
        assertEquals(0.5F, drop("counts", Items.BOOK, withFortune(3)).chance(), 1e-5F);
    }

    @Test
    void conditionsThatCannotBeProbedBecomeRequirementTexts() {
        // Unprobed conditions leave the chance untouched, so the fire-damage book stays at 1.
        assertEquals("killed by a player", drop("texts", Items.DIAMOND, null).requirement().orElseThrow().getString());
        assertEquals("not with Shears", drop("texts", Items.EMERALD, null).requirement().orElseThrow().getString());
        assertEquals("killed by Piglin", drop("texts", Items.PAPER, null).requirement().orElseThrow().getString());
        assertEquals("killed by Fire damage", drop("texts", Items.BOOK, null).requirement().orElseThrow().getString());
        assertEquals(1F, drop("texts", Items.BOOK, null).chance(), 1e-5F);
        // The fallback emerald gets the inverse of the diamond's requirement. Gold from the nested
        // table inherits its pool's requirement.
        assertEquals("not killed by a player", drop("guarded", Items.EMERALD, null).requirement().orElseThrow().getString());
        assertEquals("killed by a player", drop("guarded", Items.GOLD_INGOT, null).requirement().orElseThrow().getString());
    }

    @Test
    void partsOfATableAreShownInsideItAndLargeTablesArePaged() {
        // Expected chest recipes in order: vault, other, and two hoard pages. vault/reward and
        // vault_key have no recipe of their own.
        List<String> chests = LootRecipes.getAllLootRecipes(level).stream().map(RecipeHolder::id).map(ResourceLocation::getPath).filter(path -> path.contains("chests")).toList();
        assertEquals(List.of("minecraft/chests/vault", "minecraft/chests/other", "minecraft/chests/hoard/p0", "minecraft/chests/hoard/p1"), chests);
        var hoard = LootRecipes.getAllLootRecipes(level).stream().filter(recipe -> recipe.id().getPath().contains("hoard")).toList();
        // The 50 hoard drops split 48 on the first page and 2 on the second.
        assertEquals(List.of(48, 2), hoard.stream().map(recipe -> recipe.value().drops.size()).toList());
    }

    @Test
    void modifiersTargetTheTablesTheirConditionsName() {
        LootItemCondition zombie = new LootTableIdCondition(id("entities/zombie"));
        // Flags follow zombie, husk and vault. A chance term cannot exclude a table, so all-of
        // with a chance targets like zombie alone, and a lone chance targets all three.
        assertTargets(List.of(zombie), true, false, false);
        assertTargets(List.of(new InvertedLootItemCondition(zombie)), false, true, true);
        assertTargets(List.of(new AnyOfCondition(List.of(zombie, new LootTableIdCondition(id("entities/husk"))))), true, true, false);
        assertTargets(List.of(new AllOfCondition(List.of(zombie, chance(0.5F)))), true, false, false);
        assertTargets(List.of(chance(0.5F)), true, true, true);
    }

    private static void assertTargets(List<LootItemCondition> conditions, boolean... expected) {
        // The first argument is null here, because only the conditions decide the target.
        var entry = new LootModifiers.Entry(null, conditions, List.of(), List.of());
        List<String> tables = List.of("entities/zombie", "entities/husk", "chests/vault");
        for (int i = 0; i < tables.size(); i++) {
            // Each table gets a new chest context with an origin, and only the queried table id
            // differs between them.
            var context = new LootContext.Builder(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(BlockPos.ZERO))
                    .create(LootContextParamSets.CHEST)).create(Optional.empty());
            context.setQueriedLootTableId(id(tables.get(i)));
            assertEquals(expected[i], entry.targets(context), conditions + " on " + tables.get(i));
        }
    }
}
