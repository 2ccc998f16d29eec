/*
 * Builds a small test world for the host and runs it. main hands Host.start the datapack and
 * config subfolders of the chosen folder, then joins a player and prints what JEI shows. world()
 * fills the one static WORLD through small helpers that register items, blocks, mobs,
 * enchantments, professions, ores and biomes, and give each an English name. It then adds loot
 * tables, trades, ore placements, two dimensions and Cobblemon species. Everything goes into WORLD
 * and the built-in registries, so anything looked up by id must already be registered when the
 * lookup runs.
 */
package example;

import com.cobblemon.mod.common.api.drop.*;
import com.cobblemon.mod.common.pokemon.*;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import host.*;
import it.unimi.dsi.fastutil.ints.*;
import it.unimi.dsi.fastutil.objects.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.advancements.critereon.*;
import kotlin.ranges.IntRange;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.village.poi.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.feature.configurations.*;
import net.minecraft.world.level.levelgen.heightproviders.*;
import net.minecraft.world.level.levelgen.placement.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
import net.neoforged.neoforge.common.loot.*;
import net.neoforged.neoforge.registries.*;

/**
 * Starts the host with JEI Stuff over a small world holding something for every category, joins a player and
 * prints what JEI shows. The data pack (loot modifiers, trade hints, raid hero gifts) and the client config are
 * read from the folder given as the first argument.
 */
public final class Example {
	/**
	 * The single world that every helper below writes names, tags and content into, and that
	 * world() returns once it is filled.
	 */
	private static final World WORLD = new World();

	public static void main(String[] args) {
		// With no argument the folder is example, relative to the working directory.
		Path folder = Path.of(args.length > 0 ? args[0] : "example");
		Host host = Host.start(world(), folder.resolve("datapack"), folder.resolve("config"));
		host.join();
		host.printJei(System.out);
	}

	public static World world() {
		// The two modifier codecs are registered under example:remove_item and example:add_item
		// before anything else, so data pack loot modifiers that name those types can be decoded.
		Registry.register(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, id("example:remove_item"), RemoveItemModifier.CODEC);
		Registry.register(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, id("example:add_item"), AddItemModifier.CODEC);
		var looting = enchantment("looting", 3);
		var fortune = enchantment("fortune", 3);
		var mending = enchantment("mending", 1);
		var unbreaking = enchantment("unbreaking", 3);
		// The named holder set is bound here for the shipwreck book, and the same three ids are
		// also written as a world tag, so the loot function and the world's tag agree on
		// sharpness, unbreaking and fortune.
		var randomLoot = new HolderSet.Named<>(TagKey.create(Registries.ENCHANTMENT, id("on_random_loot")));
		randomLoot.bind(List.of(enchantment("sharpness", 5), unbreaking, fortune));
		WORLD.tag(Registries.ENCHANTMENT, randomLoot.key().location(), id("sharpness"), id("unbreaking"), id("fortune"));
		Item carrot = item("carrot");
		Item string = item("string");
		Item bone = item("bone");
		Item stick = item("stick");
		Item flesh = item("rotten_flesh");

		// Mob loot: weighted rolls, counts, a looting bonus, a player kill, random chances; a blacklisted bat; another mod's mob
		mob("minecraft:zombie");
		mob("minecraft:bat");
		mob("examplemod:frost_golem");
		// The bat goes into the jeistuff:blacklist entity type tag, declared under the mod entry
		// that WORLD.mod returns.
		WORLD.mod("examplemod", "Example Mod").tag(Registries.ENTITY_TYPE, id("jeistuff:blacklist"), id("bat"));
		// The table has four pools. The first gives 0 to 2 flesh, plus 0 to 1 per looting level.
		// The second is a player-kill roll for iron or carrot at 2.5% without looting, or 0.035
		// plus 0.01 per level above the first with it, so 5.5% at looting III. The third makes two
		// rolls over weights 3, 1 and 6, so each roll gives feather 30%, gold nugget 10% and
		// nothing 60%. The last gives a bone whose entry condition passes half the time.
		table("entities/zombie", LootContextParamSets.ENTITY,
				pool(1, entry(flesh, 1, count(0, 2), new EnchantedCountIncreaseFunction(List.of(), looting, UniformGenerator.between(0, 1), 0))),
				new LootPool(List.of(entry(item("iron_ingot"), 1), entry(carrot, 1)), List.of(new LootItemKilledByPlayerCondition(),
						new LootItemRandomChanceWithEnchantedBonusCondition(0.025F, LevelBasedValue.perLevel(0.035F, 0.01F), looting)), List.of(), ConstantValue.exactly(1), ConstantValue.exactly(0)),
				pool(2, entry(Items.FEATHER, 3), entry(Items.GOLD_NUGGET, 1), new EmptyLootItem(6, 0, List.of(), List.of())),
				pool(1, new LootItem(bone.builtInRegistryHolder(), 1, 0, List.of(chance(0.5F)), List.of())));
		table("entities/bat", LootContextParamSets.ENTITY, pool(1, entry(Items.FEATHER, 1)));
		// The table id keeps the examplemod namespace of the mob registered as
		// examplemod:frost_golem, and shards come 2 to 4 at a time.
		table("examplemod:entities/frost_golem", LootContextParamSets.ENTITY, pool(1, entry(item("examplemod:frost_shard"), 1, count(2, 4))));
		table("example:extra/zombie_bonus", LootContextParamSets.CHEST, pool(1, entry(Items.DIAMOND, 1)));

		// Chest loot: more drops than a page holds; a table with a part of its own; enchanted books from a tag and a short list
		table("chests/ancient_city", LootContextParamSets.CHEST, new LootPool(BuiltInRegistries.ITEM.holders().filter(holder -> holder.value() != Items.AIR)
				.map(holder -> (LootPoolEntryContainer) new LootItem(holder, 1, 0, List.of(), List.of())).toList(), List.of(), List.of(), UniformGenerator.between(5, 10), ConstantValue.exactly(0)));
		// Three rolls over weights 5, 1 and 1: each roll goes to the supply table with chance 5/7
		// and to each book with 1/7. The first book draws from on_random_loot, the second from
		// mending and unbreaking only; true keeps to enchantments that fit the item.
		table("chests/shipwreck", LootContextParamSets.CHEST, pool(3,
				new NestedLootTable(Either.left(ResourceKey.create(Registries.LOOT_TABLE, id("chests/shipwreck/supply"))), 5, 0, List.of(), List.of()),
				entry(Items.BOOK, 1, new EnchantRandomlyFunction(List.of(), Optional.of(randomLoot), true)),
				entry(Items.BOOK, 1, new EnchantRandomlyFunction(List.of(), Optional.of(HolderSet.direct(mending, unbreaking)), true))));
		// Two rolls, and paper has weight 2 of 3, so two thirds of the rolls give 1 to 12 paper.
		table("chests/shipwreck/supply", LootContextParamSets.CHEST, pool(2, entry(Items.PAPER, 2, count(1, 12)), entry(carrot, 1)));

		// Bartering, and gifts: a hero of the village gift by its path, one only through the data pack's RAID_HERO_GIFTS, the cat's
		table("gameplay/piglin_bartering", LootContextParamSets.PIGLIN_BARTER, pool(1, entry(item("ender_pearl"), 10, count(2, 4)),
				entry(string, 20, count(3, 9)), entry(item("quartz"), 20, count(5, 12)), entry(Items.GOLD_NUGGET, 40, count(9, 36))));
		table("gameplay/hero_of_the_village/farmer_gift", LootContextParamSets.GIFT, pool(1, entry(carrot, 1), entry(Items.WHEAT, 1)));
		table("example:gifts/librarian", LootContextParamSets.GIFT, pool(1, entry(Items.BOOK, 1)));
		// Three equal weights, so each of string, feather and flesh comes one time in three.
		table("gameplay/cat_morning_gift", LootContextParamSets.GIFT, pool(1, entry(string, 10), entry(Items.FEATHER, 10), entry(flesh, 10)));

		// Plants: wheat at its highest age; grass whose fiber needs shears; leaves; a flower that only drops itself
		var age7 = Optional.of(new StatePropertiesPredicate(List.of(new StatePropertiesPredicate.PropertyMatcher("age", "7"))));
		var mature = new LootItemBlockStatePropertyCondition(Blocks.WHEAT.builtInRegistryHolder(), age7);
		// The alternatives entry takes the first child whose conditions pass, so mature wheat
		// gives wheat and any other age gives seeds. The second pool runs only when mature. Its
		// binomial bonus makes 3 plus the fortune level trials at p 0.5714286, adding about 1.7
		// seeds without fortune and about 3.4 with fortune III.
		table("blocks/wheat", LootContextParamSets.BLOCK, pool(1, new AlternativesEntry(List.of(new LootItem(Items.WHEAT.builtInRegistryHolder(), 1, 0, List.of(mature), List.of()),
				entry(Items.WHEAT_SEEDS, 1)), List.of())), new LootPool(List.of(entry(Items.WHEAT_SEEDS, 1, new ApplyBonusCount(List.of(), fortune,
				new ApplyBonusCount.BinomialWithBonusCount(3, 0.5714286F)))), List.of(mature), List.of(), ConstantValue.exactly(1), ConstantValue.exactly(0)));
		block("short_grass", new BushBlock(BlockBehaviour.Properties.of()));
		// Shears in the tool slot select the plant fiber; without them the second child is tried
		// and gives seeds one time in eight.
		table("blocks/short_grass", LootContextParamSets.BLOCK, pool(1, new AlternativesEntry(List.of(
				new LootItem(item("examplemod:plant_fiber").builtInRegistryHolder(), 1, 0, List.of(new MatchTool(Optional.of(new ItemPredicate(Optional.of(HolderSet.direct(Items.SHEARS.builtInRegistryHolder())))))), List.of()),
				new LootItem(Items.WHEAT_SEEDS.builtInRegistryHolder(), 1, 0, List.of(chance(0.125F)), List.of())), List.of())));
		block("oak_leaves", new Block(BlockBehaviour.Properties.of()));
		// tag returns the world, so both block tags on oak_leaves chain in one statement.
		WORLD.tag(Registries.BLOCK, id("leaves"), id("oak_leaves")).tag(Registries.BLOCK, id("sword_efficient"), id("oak_leaves"));
		table("blocks/oak_leaves", LootContextParamSets.BLOCK, pool(1, entry(stick, 1)));
		block("dandelion", new BushBlock(BlockBehaviour.Properties.of()));
		// The dandelion item is looked up by id, which works only because block() just above
		// registered it with its block item.
		table("blocks/dandelion", LootContextParamSets.BLOCK, pool(1, entry(BuiltInRegistries.ITEM.get(id("dandelion")), 1)));

		// Fishing, split into parts; the data pack's modifier takes the bone out
		table("gameplay/fishing", LootContextParamSets.FISHING, pool(1, nested("gameplay/fishing/fish", 85), nested("gameplay/fishing/junk", 10)));
		table("gameplay/fishing/fish", LootContextParamSets.FISHING, pool(1, entry(item("cod"), 60), entry(item("salmon"), 25)));
		table("gameplay/fishing/junk", LootContextParamSets.FISHING, pool(1, entry(bone, 10), entry(string, 5), entry(stick, 5)));

		// Villagers: two professions with workstations and trades on several levels, one with a second cost; the wandering trader's two tiers
		profession("farmer", block("composter", new Block(BlockBehaviour.Properties.of())), Map.of(
				1, new VillagerTrades.ItemListing[] {new VillagerTrades.EmeraldForItems(Items.WHEAT, 20, 16, 2), new VillagerTrades.EmeraldForItems(carrot, 22, 16, 2)},
				2, new VillagerTrades.ItemListing[] {new VillagerTrades.ItemsForEmeralds(Items.GOLD_NUGGET, 1, 6, 12, 5)}));
		// The mending book is built once, and the listing below hands each offer book.copy(), so
		// offers never share one stack.
		ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
		var enchanted = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
		enchanted.set(mending, 1);
		book.set(DataComponents.STORED_ENCHANTMENTS, enchanted.toImmutable());
		// The lambda listing makes the trade with a second cost: five emeralds plus a book buy the
		// mending book, with 12 uses.
		profession("librarian", block("lectern", new Block(BlockBehaviour.Properties.of())), Map.of(
				1, new VillagerTrades.ItemListing[] {new VillagerTrades.EmeraldForItems(Items.PAPER, 24, 16, 2),
						(trader, random) -> new MerchantOffer(new ItemStack(Items.EMERALD, 5), new ItemStack(Items.BOOK), book.copy(), 12, 1, 0.2F)},
				2, new VillagerTrades.ItemListing[] {new VillagerTrades.ItemsForEmeralds(Items.BOOK, 1, 1, 12, 10)}));
		// put overwrites tiers 1 and 2 of the shared map, replacing whatever listings they held.
		VillagerTrades.WANDERING_TRADER_TRADES.put(1, new VillagerTrades.ItemListing[] {new VillagerTrades.ItemsForEmeralds(item("oak_sapling"), 5, 1, 8, 1)});
		VillagerTrades.WANDERING_TRADER_TRADES.put(2, new VillagerTrades.ItemListing[] {new VillagerTrades.ItemsForEmeralds(Items.GOLD_NUGGET, 3, 8, 6, 1)});
		// Writes merchant.level.1 to merchant.level.5; level 1 maps to index 0, Novice, and level
		// 5 to Master.
		for (int level = 1; level <= 5; level++) {
			WORLD.text("merchant.level." + level, List.of("Novice", "Apprentice", "Journeyman", "Expert", "Master").get(level - 1));
		}

		// Ores: two trapezoids of one ore in every biome, a uniform range in one biome, a rarity filter, an untagged target, a block that drops
		// another item, and a second dimension
		Block gold = block("gold_ore", new Block(BlockBehaviour.Properties.of()));
		Block diamond = block("diamond_ore", new Block(BlockBehaviour.Properties.of()));
		Block quartz = block("nether_quartz_ore", new Block(BlockBehaviour.Properties.of()));
		Block granite = block("granite", new Block(BlockBehaviour.Properties.of()));
		// iron_ore is vanilla and the other three come from above; granite stays out of c:ores as
		// the untagged target.
		WORLD.tag(Registries.BLOCK, id("c:ores"), id("iron_ore"), id("gold_ore"), id("diamond_ore"), id("nether_quartz_ore"));
		// Each ore gets blocks/<path> in its own namespace, so minecraft:gold_ore gives
		// minecraft:blocks/gold_ore, with one drop raised by fortune through the ore-drops
		// formula. Quartz ore's item is looked up by id because item("quartz") in the bartering
		// pool already registered it.
		for (var ore : Map.of(Blocks.IRON_ORE, item("raw_iron"), gold, item("raw_gold"), diamond, Items.DIAMOND, quartz, BuiltInRegistries.ITEM.get(id("quartz"))).entrySet()) {
			table(BuiltInRegistries.BLOCK.getKey(ore.getKey()).withPrefix("blocks/").toString(), LootContextParamSets.BLOCK,
					pool(1, entry(ore.getValue(), 1, new ApplyBonusCount(List.of(), fortune, new ApplyBonusCount.OreDrops()))));
		}
		// Placement modifiers run in the order given. Iron tries 10 veins a chunk in a trapezoid
		// from -24 to 56, and the upper iron 90 in a triangle from 80 to 384. Gold tries 4, spread
		// evenly from the bottom to 32. Diamond places in one chunk in nine on average, and
		// granite makes two veins of size 64 between 0 and 60.
		var iron = ore("ore_iron", Blocks.IRON_ORE, 9, CountPlacement.of(10), HeightRangePlacement.of(TrapezoidHeight.of(VerticalAnchor.absolute(-24), VerticalAnchor.absolute(56))));
		var ironUpper = ore("ore_iron_upper", Blocks.IRON_ORE, 9, CountPlacement.of(90), HeightRangePlacement.triangle(VerticalAnchor.absolute(80), VerticalAnchor.absolute(384)));
		var goldOre = ore("ore_gold", gold, 9, CountPlacement.of(4), HeightRangePlacement.uniform(VerticalAnchor.bottom(), VerticalAnchor.absolute(32)));
		var diamondOre = ore("ore_diamond", diamond, 8, RarityFilter.onAverageOnceEvery(9), HeightRangePlacement.triangle(VerticalAnchor.aboveBottom(-80), VerticalAnchor.aboveBottom(80)));
		var graniteOre = ore("ore_granite", granite, 64, CountPlacement.of(2), HeightRangePlacement.uniform(VerticalAnchor.absolute(0), VerticalAnchor.absolute(60)));
		List<Holder<Biome>> biomes = new ArrayList<>();
		// Every biome gets both iron features and granite; all but ocean add diamond, and only
		// desert adds gold, the uniform range in one biome.
		for (String name : List.of("plains", "desert", "forest", "taiga", "savanna", "jungle", "swamp", "badlands", "snowy_plains", "ocean")) {
			var features = new BiomeGenerationSettings.PlainBuilder().addFeature(GenerationStep.Decoration.UNDERGROUND_ORES, iron).addFeature(GenerationStep.Decoration.UNDERGROUND_ORES, ironUpper).addFeature(GenerationStep.Decoration.UNDERGROUND_DECORATION, graniteOre);
			if (!name.equals("ocean")) {
				features.addFeature(GenerationStep.Decoration.UNDERGROUND_ORES, diamondOre);
			}
			if (name.equals("desert")) {
				features.addFeature(GenerationStep.Decoration.UNDERGROUND_ORES, goldOre);
			}
			biomes.add(biome(name, features));
		}
		WORLD.level(Level.OVERWORLD, new NoiseBasedChunkGenerator(new CheckerboardColumnBiomeSource(HolderSet.direct(biomes), 2), -64, 384), -64, 384);
		// Nether quartz tries 16 veins a chunk, from ten blocks above the bottom to ten below the
		// top of the nether level.
		var netherOre = ore("ore_quartz_nether", quartz, 14, CountPlacement.of(16), HeightRangePlacement.uniform(VerticalAnchor.aboveBottom(10), VerticalAnchor.belowTop(10)));
		var nether = biome("nether_wastes", new BiomeGenerationSettings.PlainBuilder().addFeature(GenerationStep.Decoration.UNDERGROUND_DECORATION, netherOre));
		WORLD.level(Level.NETHER, new NoiseBasedChunkGenerator(new CheckerboardColumnBiomeSource(HolderSet.direct(nether), 2), 0, 128), 0, 128);

		// Cobblemon: a species with a drop table of a range of points, percentages, selections and quantities, one that drops
		// nothing, and an item no registry holds
		WORLD.mod("cobblemon", "Cobblemon").text("cobblemon.species.bulbasaur.name", "Bulbasaur").text("cobblemon.species.magikarp.name", "Magikarp");
		// Bulbasaur's table picks 1 to 2 entries, since IntRange includes both ends. Seeds come at
		// 50% in quantities of 1 to 3 and at most once; carrots at 20% with no quantity range and
		// up to twice; the revival herb at 10%, under an id no item registry holds. Magikarp's
		// empty DropTable drops nothing.
		WORLD.species(new Species(id("cobblemon:bulbasaur"), new DropTable(new IntRange(1, 2), List.of(
						drop("minecraft:wheat_seeds", 50, new IntRange(1, 3), 1), drop("minecraft:carrot", 20, null, 2), drop("cobblemon:revival_herb", 10, null, 1)))),
				new Species(id("cobblemon:magikarp"), new DropTable()));
		return WORLD;
	}

	private static ResourceLocation id(String id) {
		// An id without a namespace falls into minecraft, so carrot becomes minecraft:carrot.
		return ResourceLocation.parse(id);
	}

	private static String name(String path) {
		StringBuilder name = new StringBuilder();
		// Keeps the part after the last slash and capitalises each underscore-separated word, so
		// gameplay/hero_of_the_village/farmer_gift becomes Farmer Gift. Each word must be
		// non-empty, since charAt(0) throws on an empty one.
		for (String word : path.substring(path.lastIndexOf('/') + 1).split("_")) {
			name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return name.toString();
	}

	private static Item item(String id) {
		return item(id, new Item(new Item.Properties()));
	}

	/** Registers content under its id, with an English name made from the id. */
	private static <T extends Item> T item(String id, T item) {
		// The key is item.<namespace>.<path>, for example item.examplemod.frost_shard named Frost
		// Shard.
		WORLD.text("item." + id(id).toLanguageKey(), name(id(id).getPath()));
		return Registry.register(BuiltInRegistries.ITEM, id(id), item);
	}

	private static <T extends Block> T block(String id, T block) {
		WORLD.text("block." + id(id).toLanguageKey(), name(id(id).getPath()));
		// The block is registered first and then its block item under the same id, so each block
		// gets both a block name and an item name.
		item(id, new BlockItem(Registry.register(BuiltInRegistries.BLOCK, id(id), block), new Item.Properties()));
		return block;
	}

	private static void mob(String id) {
		WORLD.text("entity." + id(id).toLanguageKey(), name(id(id).getPath()));
		// The type is built with the id string and registered before its spawn egg, which needs
		// it. The egg's id is the mob's with _spawn_egg appended, so minecraft:zombie gives
		// minecraft:zombie_spawn_egg.
		EntityType<Mob> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, id(id), EntityType.Builder.of(Mob::new, MobCategory.MONSTER).build(id));
		item(id + "_spawn_egg", new SpawnEggItem(type, 0, 0, new Item.Properties()));
	}

	private static Holder<Enchantment> enchantment(String path, int maxLevel) {
		// The description is the translatable key that the next line names, for example
		// enchantment.minecraft.looting as Looting.
		Enchantment enchantment = new Enchantment(Component.translatable("enchantment.minecraft." + path), maxLevel);
		WORLD.text("enchantment.minecraft." + path, name(path)).add(Registries.ENCHANTMENT, id(path), enchantment);
		// Returns a new reference holder, keyed like the registered entry and wrapping the same
		// enchantment object, for the loot functions and holder sets above.
		return new Holder.Reference<>(ResourceKey.create(Registries.ENCHANTMENT, id(path)), enchantment);
	}

	private static void profession(String name, Block workstation, Map<Integer, VillagerTrades.ItemListing[]> trades) {
		// The point of interest accepts only the workstation's default state, and both profession
		// predicates match by identity against this one PoiType.
		PoiType poi = Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, id(name), new PoiType(Set.of(workstation.defaultBlockState()), 1, 1));
		var profession = Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, id(name), new VillagerProfession(name, holder -> holder.value() == poi, holder -> holder.value() == poi));
		// The per-level trades go into the shared trades table under the profession object, in a
		// fastutil int map.
		VillagerTrades.TRADES.put(profession, new Int2ObjectOpenHashMap<>(trades));
		WORLD.text("entity.minecraft.villager." + name, name(name));
	}

	private static Holder<PlacedFeature> ore(String name, Block block, int size, PlacementModifier... placement) {
		// Veins replace only blocks in the stone_ore_replaceables tag, and size is the vein size.
		var configured = new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(new TagMatchTest(TagKey.create(Registries.BLOCK, id("stone_ore_replaceables"))), block.defaultBlockState(), size));
		return new Holder.Reference<>(ResourceKey.create(Registries.PLACED_FEATURE, id(name)), new PlacedFeature(Holder.direct(configured), List.of(placement)));
	}

	private static Holder<Biome> biome(String name, BiomeGenerationSettings.PlainBuilder features) {
		WORLD.text("biome.minecraft." + name, name(name));
		return new Holder.Reference<>(ResourceKey.create(Registries.BIOME, id(name)), new Biome(features.build()));
	}

	/**
	 * quantities may be null, as the carrot entry uses for no range.
	 */
	private static ItemDropEntry drop(String item, float percentage, IntRange quantities, int maxSelectableTimes) {
		ItemDropEntry drop = new ItemDropEntry();
		drop.setItem(id(item));
		drop.setPercentage(percentage);
		drop.setQuantityRange(quantities);
		drop.setMaxSelectableTimes(maxSelectableTimes);
		return drop;
	}

	private static NestedLootTable nested(String table, int weight) {
		return new NestedLootTable(Either.left(ResourceKey.create(Registries.LOOT_TABLE, id(table))), weight, 0, List.of(), List.of());
	}

	private static LootItem entry(Item item, int weight, LootItemFunction... functions) {
		// Each entry has quality 0 and no conditions, and its functions run in the order given.
		return new LootItem(item.builtInRegistryHolder(), weight, 0, List.of(), List.of(functions));
	}

	private static SetItemCountFunction count(int min, int max) {
		// false means the uniform count replaces the stack's count instead of adding to it.
		return new SetItemCountFunction(List.of(), UniformGenerator.between(min, max), false);
	}

	private static LootItemCondition chance(float chance) {
		return new LootItemRandomChanceCondition(ConstantValue.exactly(chance));
	}

	private static LootPool pool(int rolls, LootPoolEntryContainer... entries) {
		// Rolls are a constant and bonus rolls are 0, so luck never adds rolls.
		return new LootPool(List.of(entries), List.of(), List.of(), ConstantValue.exactly(rolls), ConstantValue.exactly(0));
	}

	private static void table(String id, LootContextParamSet params, LootPool... pools) {
		// Tables have no random sequence and no table-level functions.
		WORLD.add(Registries.LOOT_TABLE, id(id), new LootTable(params, Optional.empty(), List.of(pools), List.of()));
	}

	/** A mod's modifier that takes an item out of every drop. */
	public static final class RemoveItemModifier extends LootModifier {
		/**
		 * codecStart reads the shared conditions, and item is the only extra field.
		 */
		static final MapCodec<RemoveItemModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
				.and(BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(modifier -> modifier.item))
				.apply(instance, RemoveItemModifier::new));
		private final Item item;

		RemoveItemModifier(LootItemCondition[] conditions, Item item) {
			super(conditions);
			this.item = item;
		}

		@Override
		protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
			// Removes every matching stack in place and returns the same list.
			loot.removeIf(stack -> stack.is(item));
			return loot;
		}

		@Override
		public MapCodec<? extends IGlobalLootModifier> codec() {
			return CODEC;
		}
	}

	/** A mod's modifier that adds an item of its own; with killer_only it reads the killing player first. */
	public static final class AddItemModifier extends LootModifier {
		/**
		 * killer_only is optional and reads as false when absent.
		 */
		static final MapCodec<AddItemModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
				.and(BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(modifier -> modifier.item))
				.and(Codec.BOOL.optionalFieldOf("killer_only", false).forGetter(modifier -> modifier.killerOnly))
				.apply(instance, AddItemModifier::new));
		private final Item item;
		private final boolean killerOnly;

		AddItemModifier(LootItemCondition[] conditions, Item item, boolean killerOnly) {
			super(conditions);
			this.item = item;
			this.killerOnly = killerOnly;
		}

		@Override
		protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
			if (killerOnly) {
				// The player is not kept. The read matters because getParam throws when the
				// context has no killing player, so no item is added then.
				context.getParam(LootContextParams.LAST_DAMAGE_PLAYER);
			}
			// Adds a single stack of one item each time the conditions pass.
			loot.add(new ItemStack(item));
			return loot;
		}

		@Override
		public MapCodec<? extends IGlobalLootModifier> codec() {
			return CODEC;
		}
	}
}
