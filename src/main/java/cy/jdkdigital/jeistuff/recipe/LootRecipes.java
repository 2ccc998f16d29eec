package cy.jdkdigital.jeistuff.recipe;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.compat.Compat;
import cy.jdkdigital.jeistuff.loot.LootAnalyzer;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.loot.LootDrop;
import cy.jdkdigital.jeistuff.loot.LootModifiers;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

import org.jetbrains.annotations.Nullable;

public final class LootRecipes
{
    private LootRecipes() {}

    public static void invalidate()
    {
        cachedLootRecipes = new ArrayList<>();
    }

    private static List<RecipeHolder<LootRecipe>> cachedLootRecipes = new ArrayList<>();

    // Seed handed to the loot context the modifiers are probed with.
    private static final long PROBE_SEED = 0L;

    private static Overflow overflow = new Overflow();
    private static int modifierApplications;
    private static int modifierFailures;

    // Any table whose drops exceed what a page can show is still added in full, split
    // across as many pages as it needs. This records where that happened so the
    // overflow is summarised once after the walk.
    private static final class Overflow {
        private int sources;
        private ResourceLocation worstSource;
        private int worstDrops;
        private int worstCapacity;
        private LootCategories.Entry worstCategory;

        private void record(ResourceLocation source, int drops, int capacity, LootCategories.Entry category) {
            sources++;
            JeiStuff.LOGGER.debug("JEIStuff {} has {} drops, more than the {} {} draws", source, drops, capacity, category.id().getPath());

            if (drops > worstDrops) {
                worstSource = source;
                worstDrops = drops;
                worstCapacity = capacity;
                worstCategory = category;
            }
        }

        private void report() {
            if (sources > 0) {
                JeiStuff.LOGGER.info("JEIStuff split {} sources across pages, the largest being {} with {} drops against the {} {} draws", sources, worstSource, worstDrops, worstCapacity, worstCategory.id().getPath());
            }
        }
    }

    // Walks every loot table once, sorting each into a category, and caches the
    // resulting recipes until invalidated.
    public static List<RecipeHolder<LootRecipe>> getAllLootRecipes(ServerLevel level)
    {
        if (level == null || !cachedLootRecipes.isEmpty()) {
            return cachedLootRecipes;
        }

        overflow = new Overflow();
        modifierApplications = 0;
        modifierFailures = 0;

        var componentTables = componentTables(level);
        var giftTables = giftTables();

        var blacklist = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("jeistuff", "blacklist"));

        List<RecipeHolder<LootRecipe>> recipeList = new ArrayList<>();

        var started = System.currentTimeMillis();
        var walked = 0;

        for (ResourceLocation tableId : level.getServer().reloadableRegistries().getKeys(Registries.LOOT_TABLE)) {
            var category = LootCategories.forLootTable(tableId);
            LootContextParamSet params = null;

            if (category == null && giftTables.contains(tableId)) {
                // Raid hero gift tables are recognised through the data map rather than by path.
                category = LootCategories.GIFTS;
            }
            if (category == null) {
                params = paramSetOf(level, tableId);
                category = LootCategories.forParamSet(params);
            }
            if (category == null) {
                continue;
            }

            var source = tableId;
            EntityType<?> sourceEntity = null;
            if (category == LootCategories.MOB_LOOT) {
                source = tableId.withPath(path -> path.substring("entities/".length()));

                if (!BuiltInRegistries.ENTITY_TYPE.containsKey(source)) {
                    continue;
                }
                sourceEntity = BuiltInRegistries.ENTITY_TYPE.get(source);

                if (sourceEntity.is(blacklist)) {
                    continue;
                }
            }

            // Chest and fishing tables that are only parts of a larger table are shown
            // through that table instead.
            if ((category == LootCategories.CHEST_LOOT || category == LootCategories.FISHING) && componentTables.contains(tableId)) {
                continue;
            }

            JeiStuff.LOGGER.debug("JEIStuff walking {}", tableId);

            var tableStarted = System.currentTimeMillis();
            List<LootDrop> drops = LootAnalyzer.analyse(level, ResourceKey.create(Registries.LOOT_TABLE, tableId));
            var tableElapsed = System.currentTimeMillis() - tableStarted;
            if (tableElapsed > 50) {
                // A table that alone takes a 20th of a second is worth finding by name.
                JeiStuff.LOGGER.warn("JEIStuff slow table {} took {}ms ({} drops)", tableId, tableElapsed, drops.size());
            }
            walked++;

            // The loot modifiers are run against parameters matching the source, so what
            // they add or remove is shown as well.
            List<LootDrop> modified = applyLootModifiers(level, tableId, drops, lootParams(level, sourceEntity), params == null ? paramSetOf(level, tableId) : params);

            if (modified.isEmpty()) {
                continue;
            }
            if (drops.isEmpty()) {
                JeiStuff.LOGGER.debug("JEIStuff {} has no loot of its own, modifiers gave it {}", tableId, modified);
            }

            addPagedRecipes(recipeList, category, source, modified);
        }

        walked += addPlantRecipes(level, recipeList);

        for (var mobLoot : Compat.mobLoot(level)) {
            addPagedRecipes(recipeList, LootCategories.MOB_LOOT, mobLoot.id(), mobLoot.drops());
        }

        JeiStuff.LOGGER.info("JEIStuff walked {} loot tables in {}ms producing {} recipes", walked, System.currentTimeMillis() - started, recipeList.size());
        overflow.report();
        if (modifierApplications > 0) {
            JeiStuff.LOGGER.info("JEIStuff applied loot modifiers {} times across the walk", modifierApplications);
        }
        if (modifierFailures > 0) {
            JeiStuff.LOGGER.warn("JEIStuff loot modifiers failed on {} tables", modifierFailures);
        }

        cachedLootRecipes = recipeList;

        return cachedLootRecipes;
    }

    // Plant blocks are probed at their mature age with a few tools, grouped by the
    // block. Drops that are just the block itself are left out.
    private static int addPlantRecipes(ServerLevel level, List<RecipeHolder<LootRecipe>> recipeList)
    {
        var tools = probeTools();
        var walked = 0;

        for (var block : BuiltInRegistries.BLOCK) {
            var state = matureState(block);
            if (LootCategories.entryItem(block) == Items.AIR || !LootCategories.isPlant(state)) {
                continue;
            }

            var drops = plantDrops(level, state, block.getLootTable(), tools).stream()
                .filter(drop -> !isBlockItself(block, drop))
                .toList();

            walked++;

            drops = applyLootModifiers(level, block.getLootTable().location(), drops, LootAnalyzer.blockParams(level, state, ItemStack.EMPTY), LootContextParamSets.BLOCK);
            if (drops.isEmpty()) {
                continue;
            }

            var source = BuiltInRegistries.BLOCK.getKey(block).withPrefix("blocks/");
            JeiStuff.LOGGER.debug("JEIStuff plant {} drops {}", source, drops);

            addPagedRecipes(recipeList, LootCategories.PLANT_DROPS, source, drops);
        }

        return walked;
    }

    // A single drop of the block's own item is just the block breaking, not loot.
    private static boolean isBlockItself(Block block, LootDrop drop)
    {
        if (drop.stack().getCount() > 1) {
            return false;
        }
        if (!(drop.stack().getItem() instanceof BlockItem placer) || placer.getBlock() != block) {
            return false;
        }
        return BuiltInRegistries.BLOCK.getKey(block).equals(BuiltInRegistries.ITEM.getKey(drop.stack().getItem()));
    }

    // Any integer property named like the age property is put at its highest value.
    private static BlockState matureState(Block block)
    {
        var state = block.defaultBlockState();
        for (var property : state.getProperties()) {
            if (property instanceof IntegerProperty age && age.getName().equals(BlockStateProperties.AGE_1.getName())) {
                state = state.setValue(age, Collections.max(age.getPossibleValues()));
            }
        }

        return state;
    }

    private static List<ProbeTool> probeTools()
    {
        return List.of(
            new ProbeTool(ItemStack.EMPTY, null),
            new ProbeTool(new ItemStack(Items.SHEARS), Items.SHEARS.getDescription()),
            new ProbeTool(new ItemStack(Items.DIAMOND_SWORD), Component.translatable("jeistuff.tool.sword")),
            new ProbeTool(new ItemStack(Items.DIAMOND_HOE), Component.translatable("jeistuff.tool.hoe"))
        );
    }

    private static List<LootDrop> plantDrops(ServerLevel level, BlockState state, ResourceKey<LootTable> table, List<ProbeTool> tools)
    {
        Map<Item, LootDrop> best = new LinkedHashMap<>();
        Map<Item, List<Component>> needsTool = new LinkedHashMap<>();
        Set<Item> dropsBarehanded = new HashSet<>();

        for (var tool : tools) {
            for (var drop : LootAnalyzer.analyse(level, table, LootAnalyzer.blockContext(level, state, tool.stack()))) {
                var item = drop.stack().getItem();

                var previous = best.get(item);
                if (previous == null || drop.chance() > previous.chance()) {
                    best.put(item, drop);
                }

                if (tool.name() == null) {
                    dropsBarehanded.add(item);
                } else {
                    needsTool.computeIfAbsent(item, key -> new ArrayList<>()).add(tool.name());
                }
            }
        }

        List<LootDrop> drops = new ArrayList<>(best.size());
        best.forEach((item, drop) -> {
            var needed = dropsBarehanded.contains(item) ? List.<Component>of() : needsTool.getOrDefault(item, List.of());

            if (needed.isEmpty()) {
                drops.add(drop);
                return;
            }

            var toolNames = ComponentUtils.formatList(needed, Component.translatable("jeistuff.tooltip.or"));
            var requirement = drop.requirement()
                .map(known -> (Component) Component.empty().append(known).append(", ").append(toolNames))
                .orElse(toolNames);
            drops.add(new LootDrop(drop.stack(), drop.chance(), drop.expectedCount(), Optional.of(requirement)));
        });

        drops.sort(Comparator.comparingDouble(LootDrop::chance).reversed());
        return drops;
    }

    // A null name stands for bare hands, which adds no tool requirement.
    private record ProbeTool(ItemStack stack, @Nullable Component name) {}

    // Runs the registered loot modifiers over the table's drops against a probe
    // context. Drops the modifiers remove are left out, gated modifiers add their
    // drops with the chance of their conditions, and anything else they add counts
    // as a certain drop. If a modifier throws, the table's drops are kept unaltered.
    private static List<LootDrop> applyLootModifiers(ServerLevel level, ResourceLocation table, List<LootDrop> drops, @Nullable LootParams params, LootContextParamSet paramSet)
    {
        if (params == null) {
            return drops;
        }

        var context = new LootContext.Builder(params).withOptionalRandomSeed(PROBE_SEED).create(Optional.empty());

        ObjectArrayList<ItemStack> stacks = new ObjectArrayList<>(drops.stream().map(LootDrop::stack).toList());

        try {
            stacks = CommonHooks.modifyLoot(table, stacks, context);
        } catch (Throwable t) {
            // Only the first failure is logged; the drops stay as the table made them.
            if (modifierFailures++ == 0) {
                JeiStuff.LOGGER.warn("JEIStuff a loot modifier failed on {}, the drops it changes are unaltered", table, t);
            }
        }
        var surviving = stacks.stream()
            .filter(stack -> !stack.isEmpty())
            .map(ItemStack::getItem)
            .collect(Collectors.toSet());

        List<LootDrop> result = new ArrayList<>();
        for (var drop : drops) {
            if (surviving.contains(drop.stack().getItem())) {
                result.add(drop);
            }
        }

        // Modifiers whose conditions can hold here contribute their own drops.
        var known = result.stream().map(drop -> drop.stack().getItem()).collect(Collectors.toSet());
        addGatedModifiers(level, context, paramSet, result, known);

        // Whatever else the modifiers added is treated as a certain drop.
        for (var stack : stacks) {
            if (stack.isEmpty() || !known.add(stack.getItem())) {
                continue;
            }
            result.add(new LootDrop(stack, 1.0F, stack.getCount(), Optional.empty()));
        }

        result.sort(Comparator.comparingDouble(LootDrop::chance).reversed());
        return result;
    }

    // Combined probability of the random chance conditions gating a modifier.
    private static float gateChance(List<LootItemCondition> conditions)
    {
        var chance = 1.0F;
        for (var condition : conditions) {
            if (condition instanceof LootItemRandomChanceCondition random) {
                chance *= Math.clamp(LootAnalyzer.expectedValue(random.chance()), 0.0F, 1.0F);
            }
        }

        return chance;
    }

    // Adds the drops of loot modifiers that target this context and whose conditions
    // can hold, either by walking the tables they inject or by asking the modifier
    // what it adds.
    private static void addGatedModifiers(ServerLevel level, LootContext context, LootContextParamSet paramSet, List<LootDrop> result, Set<Item> known)
    {
        for (var entry : LootModifiers.all(level)) {
            if (!entry.targets(context) || !wants(entry, context)) {
                continue;
            }

            if (!LootAnalyzer.possible(context, paramSet, entry.conditions())) {
                continue;
            }

            var chance = gateChance(entry.conditions());
            var requirement = modifierRequirement(context, entry.conditions());
            modifierApplications++;

            var injected = false;
            for (var extra : entry.tables()) {
                if (extra.equals(context.getQueriedLootTableId())) {
                    // Skip a modifier injecting the table being queried.
                    continue;
                }
                injected = true;

                for (var drop : LootAnalyzer.analyse(level, ResourceKey.create(Registries.LOOT_TABLE, extra))) {
                    if (known.add(drop.stack().getItem())) {
                        result.add(new LootDrop(drop.stack(), drop.chance() * chance, drop.expectedCount(), requirement));
                    }
                }
            }
            if (injected) {
                continue;
            }

            // Modifiers without an injected table are asked directly what they add.
            for (var stack : LootModifiers.additions(entry.modifier(), context)) {
                if (stack.isEmpty() || !known.add(stack.getItem())) {
                    continue;
                }
                result.add(new LootDrop(stack, chance, stack.getCount(), requirement));
            }
        }
    }

    // Tables that another table references as nested entries and that are named as
    // parts of it.
    private static Set<ResourceLocation> componentTables(ServerLevel level)
    {
        var registries = level.getServer().reloadableRegistries();
        Set<ResourceLocation> components = new HashSet<>();

        for (var owner : registries.getKeys(Registries.LOOT_TABLE)) {
            Set<ResourceLocation> referenced = new HashSet<>();

            for (var pool : registries.getLootTable(ResourceKey.create(Registries.LOOT_TABLE, owner)).pools) {
                for (var entry : pool.entries) {
                    collectReferences(entry, referenced);
                }
            }

            for (var child : referenced) {
                if (claims(owner, child)) {
                    // Only references that look like parts of the owner count.
                    components.add(child);
                }
            }
        }

        return components;
    }

    // A child is claimed when it lives in a directory named after the owner, or sits
    // beside the owner named [owner]_[part].
    private static boolean claims(ResourceLocation owner, ResourceLocation child)
    {
        if (!owner.getNamespace().equals(child.getNamespace()) || owner.equals(child)) {
            return false;
        }

        var childDirectory = directory(child.getPath());
        if (owner.getPath().equals(childDirectory)) {
            return true;
        }

        return directory(owner.getPath()).equals(childDirectory)
            && lastSegment(child.getPath()).startsWith(lastSegment(owner.getPath()) + "_");
    }

    private static String directory(String path)
    {
        var slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    private static String lastSegment(String path)
    {
        var slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    private static void collectReferences(LootPoolEntryContainer entry, Set<ResourceLocation> out)
    {
        if (entry instanceof NestedLootTable nested) {
            nested.contents.left().ifPresent(key -> out.add(key.location()));
        } else if (entry instanceof CompositeEntryBase composite) {
            for (var child : composite.children) {
                collectReferences(child, out);
            }
        }
    }

    private static Set<ResourceLocation> giftTables()
    {
        Set<ResourceLocation> tables = new HashSet<>();

        for (var gift : BuiltInRegistries.VILLAGER_PROFESSION.getDataMap(NeoForgeDataMaps.RAID_HERO_GIFTS).values()) {
            tables.add(gift.lootTable().location());
        }

        return tables;
    }

    private static LootContextParamSet paramSetOf(ServerLevel level, ResourceLocation table)
    {
        return level.getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, table)).getParamSet();
    }

    // Modifiers limited to certain blocks only apply when the context's block state
    // is one of them.
    private static boolean wants(LootModifiers.Entry entry, LootContext context)
    {
        if (entry.blocks().isEmpty()) {
            return true;
        }

        var state = context.getParamOrNull(LootContextParams.BLOCK_STATE);

        return state != null && entry.blocks().contains(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    private static Optional<Component> modifierRequirement(LootContext context, List<LootItemCondition> conditions)
    {
        List<Component> details = new ArrayList<>();
        for (var condition : conditions) {
            LootAnalyzer.requirement(context, condition).ifPresent(details::add);
        }

        return details.isEmpty() ? Optional.empty() : Optional.of(ComponentUtils.formatList(details, Component.literal(", ")));
    }

    // Entity tables are probed with a freshly created living entity and a generic
    // damage source, anything else as a chest. Entities that are not living get no
    // parameters.
    @Nullable
    private static LootParams lootParams(ServerLevel level, @Nullable EntityType<?> entityType)
    {
        var builder = new LootParams.Builder(level)
            .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(BlockPos.ZERO));

        if (entityType == null) {
            return builder.create(LootContextParamSets.CHEST);
        }

        var entity = entityType.create(level);
        if (!(entity instanceof LivingEntity)) {
            return null;
        }

        return builder
            .withParameter(LootContextParams.THIS_ENTITY, entity)
            .withParameter(LootContextParams.DAMAGE_SOURCE, level.damageSources().generic())
            .create(LootContextParamSets.ENTITY);
    }

    private static void addPagedRecipes(List<RecipeHolder<LootRecipe>> recipeList, LootCategories.Entry category, ResourceLocation source, List<LootDrop> drops)
    {
        var capacity = category.capacity();
        if (drops.size() > capacity) {
            overflow.record(source, drops.size(), capacity, category);
        }

        var pages = (drops.size() + capacity - 1) / capacity;
        for (var page = 0; page < pages; page++) {
            var pageDrops = drops.subList(page * capacity, Math.min(drops.size(), (page + 1) * capacity));
            var path = source.getNamespace() + "/" + source.getPath();

            recipeList.add(new RecipeHolder<>(
                ResourceLocation.fromNamespaceAndPath("jeistuff", pages > 1 ? path + "/p" + page : path),
                new LootRecipe(category.id(), source, List.copyOf(pageDrops), page, pages)
            ));
        }
    }
}
