/*
 * Works out what a loot table can drop without rolling it, giving each distinct drop the chance it
 * appears at least once, an expected count and the requirements it needs. analyse resolves the
 * table, walkTable and walkPool turn each pool into weighted candidates through collect,
 * collectWith and collectSingleton, and emit either descends into a nested table through
 * walkNested or works out a count and records the drop. Every contribution is merged per DropKey
 * in an Accumulator. build then turns these into LootDrop values. One analyzer instance is used
 * for a single analysis, since depth, nestedVisits and drops are never reset.
 */
package cy.jdkdigital.jeistuff.loot;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.entries.SequentialEntry;
import net.minecraft.world.level.storage.loot.entries.TagEntry;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantWithLevelsFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantedCountIncreaseFunction;
import net.minecraft.world.level.storage.loot.functions.LimitCount;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.BinomialDistributionGenerator;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Shows what a loot table can drop.
 * <p>
 * Everything comes from the level's own loot tables.
 * <p>
 * Every result is an expectation: a chance to drop and an expected count.
 */
public final class LootAnalyzer
{
    /** How deep nested tables are walked. */
    private static final int MAX_DEPTH = 24;
    /** How many nested tables will be walked at all. */
    private static final int MAX_NESTED_VISITS = 512;

    /** Explicit enchantment lists up to this size are listed one book each, larger ones are shown as a random pool. */
    private static final int MAX_NAMED_ENCHANTMENTS = 7;

    /**
     * Shared by every analysis and filled lazily by tagItems, so a tag's members are read from the
     * registry once and kept until invalidate runs.
     */
    private static final Map<TagKey<Item>, List<Holder<Item>>> TAG_ITEMS = new HashMap<>();

    /** Forget everything derived from loot tables and requirement names. */
    public static void invalidate()
    {
        // Both the tag cache and LootRequirement's state are cleared together, so neither can
        // outlive the other.
        TAG_ITEMS.clear();
        LootRequirement.invalidate();
    }

    private final ServerLevel level;
    /**
     * Built from a context that may be null. Every condition odds, tool and enchantment lookup
     * below goes through it.
     */
    private final LootConditions conditions;
    /**
     * A LinkedHashMap, so build sees drops in the order they were first recorded, and equal
     * chances keep that order after the stable sort.
     */
    private final Map<DropKey, Accumulator> drops = new LinkedHashMap<>();

    /**
     * Current nesting level, raised and lowered around each nested table by walkNested.
     */
    private int depth;
    /**
     * Counts every nested table entered during the whole analysis and is never decremented, so
     * MAX_NESTED_VISITS caps the total work and not just one branch.
     */
    private int nestedVisits;

    private LootAnalyzer(ServerLevel level, @Nullable LootContext context)
    {
        this.level = level;
        this.conditions = new LootConditions(context);
    }

    /**
     * Compute the drops of a loot table, using the level's own resolved tables.
     */
    public static List<LootDrop> analyse(ServerLevel level, ResourceKey<LootTable> tableKey)
    {
        return analyse(level, tableKey, null);
    }

    /** {@link #analyse(ServerLevel, ResourceKey)} with a context that conditions are checked against. */
    public static List<LootDrop> analyse(ServerLevel level, ResourceKey<LootTable> tableKey, @Nullable LootContext context)
    {
        LootTable table = level.getServer().reloadableRegistries().getLootTable(tableKey);
        // A table that resolves to LootTable.EMPTY gives an empty list without creating an
        // analyzer.
        if (table == LootTable.EMPTY) {
            return List.of();
        }
        Set<ResourceKey<LootTable>> path = new HashSet<>();
        // The root key is put on the path first, so a nested reference back to this table is
        // skipped.
        path.add(tableKey);
        LootAnalyzer analyzer = new LootAnalyzer(level, context);
        analyzer.walkTable(table, 1F, Set.of(), path, List.of());
        // Reaching the visit cap means some nested tables were dropped silently by walkNested, so
        // it is logged once here for the whole table.
        if (analyzer.nestedVisits >= MAX_NESTED_VISITS) {
            JeiStuff.LOGGER.warn("JEIStuff stopped walking {} after {} nested tables, its drops may be incomplete", tableKey.location(), MAX_NESTED_VISITS);
        }
        return analyzer.build();
    }

    /**
     * Whether the given conditions can pass in the context for the param set.
     */
    public static boolean possible(LootContext context, LootContextParamSet params, List<LootItemCondition> conditions)
    {
        return LootConditions.possible(context, params, conditions);
    }

    public static Optional<Component> requirement(LootContext context, LootItemCondition condition)
    {
        return LootConditions.requirement(context, condition);
    }

    /** Parameters for breaking a block at the origin with the given tool. */
    public static LootParams blockParams(ServerLevel level, BlockState state, ItemStack tool)
    {
        // The origin is the centre of BlockPos.ZERO, that is (0.5, 0.5, 0.5), so position-based
        // conditions see a fixed spot and not the block's real one.
        return new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(BlockPos.ZERO))
                .withParameter(LootContextParams.BLOCK_STATE, state)
                .withParameter(LootContextParams.TOOL, tool)
                .create(LootContextParamSets.BLOCK);
    }

    public static LootContext blockContext(ServerLevel level, BlockState state, ItemStack tool)
    {
        // Optional.empty() means no named random sequence is given to the context.
        return new LootContext.Builder(blockParams(level, state, tool)).create(Optional.empty());
    }

    // Tables

    private void walkTable(LootTable table, float multiplier, Set<Component> requirements, Set<ResourceKey<LootTable>> path, List<LootItemFunction> outer)
    {
        // The table's own functions come before those inherited from enclosing entries, pools and
        // tables, and expectedCount applies them in that list order.
        List<LootItemFunction> inherited = concat(table.functions, outer);
        for (LootPool pool : table.pools) {
            walkPool(pool, multiplier, requirements, path, inherited);
        }
    }

    /**
     * Rolls are independent, so the chance an entry never drops is
     * (1 - share)^rolls, where share is its part of the weight drawn from.
     */
    private void walkPool(LootPool pool, float multiplier, Set<Component> requirements, Set<ResourceKey<LootTable>> path, List<LootItemFunction> outer)
    {
        // poolOdds.chance() is scaled by the multiplier handed down from enclosing nested entries.
        // A pool that cannot pass is skipped before its entries are collected.
        Odds poolOdds = conditions.odds(pool.conditions);
        float poolChance = poolOdds.chance() * multiplier;
        if (poolChance <= 0F) {
            return;
        }

        List<Candidate> candidates = new ArrayList<>();
        for (LootPoolEntryContainer entry : pool.entries) {
            // Alternatives, sequences and groups are flattened here into singleton candidates,
            // each carrying the combined odds of every condition on its way down.
            collect(entry, Odds.CERTAIN, candidates);
        }

        // Weight of the entries whose condition outcome is certain.
        float settledWeight = 0F;
        for (Candidate candidate : candidates) {
            if (candidate.odds().certain()) {
                settledWeight += candidate.weight() * candidate.odds().chance();
            }
        }
        float rolls = expectedValue(pool.rolls);

        float[] chances = new float[candidates.size()];
        float total = 0F;
        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            // An entry's weight is discounted by the chance its conditions pass.
            float effective = candidate.weight() * candidate.odds().chance();
            // The denominator is the candidate's full weight plus the weight that surely takes
            // part, with its own settled weight taken out so it is not counted twice. For certain
            // weights 3 and 1, settledWeight is 4 and the first gets draw 3 + 4 - 3 = 4 and share
            // 0.75. An uncertain candidate of weight 2 at chance 0.5 gets draw 6, effective 1 and
            // share 1/6.
            float draw = candidate.weight() + settledWeight - (candidate.odds().certain() ? effective : 0F);
            float share = draw <= 0F ? 0F : effective / draw;
            // With rolls 2, a share of 0.75 gives 1 - 0.25^2 = 0.9375. Rolls may be fractional,
            // because expectedValue averages the roll provider.
            chances[i] = (1F - (float) Math.pow(1F - share, rolls)) * poolChance;
            total += chances[i];
        }

        // Each roll yields at most one entry, so the chances are capped by the number of rolls.
        float budget = rolls * poolChance;
        // An uncertain candidate counts its full weight in its own draw, so the chances can add up
        // to more than the rolls allow. Certain weight 1 gets share 1, and uncertain weight 1 at
        // chance 0.5 gets 0.25. The total of 1.25 exceeds a budget of 1, so both are scaled by
        // 0.8, to 0.8 and 0.2.
        float scale = total > budget ? budget / total : 1F;

        for (int i = 0; i < candidates.size(); i++) {
            if (chances[i] <= 0F) {
                continue;
            }
            Candidate candidate = candidates.get(i);
            // Requirements from outer levels, from the pool and from the candidate's own path are
            // merged. Pool functions go before the outer ones.
            emit(candidate, chances[i] * scale, Odds.union(requirements, Odds.union(poolOdds.requirements(), candidate.odds().requirements())), path, concat(pool.functions, outer));
        }
    }

    private void collect(LootPoolEntryContainer entry, Odds inherited, List<Candidate> out)
    {
        // The entry's own conditions are folded into the odds inherited from its parent before it
        // is dispatched.
        collectWith(entry, inherited.and(conditions.odds(entry.conditions)), out);
    }

    private void collectWith(LootPoolEntryContainer entry, Odds odds, List<Candidate> out)
    {
        // A branch whose conditions can never pass adds no candidates, and neither do any of its
        // children.
        if (odds.chance() <= 0F) {
            return;
        }
        if (entry instanceof AlternativesEntry alternatives) {
            // Children are tried in order, a later one only when every earlier one failed its conditions.
            Odds remaining = odds;
            for (LootPoolEntryContainer child : alternatives.children) {
                Odds childOdds = conditions.odds(child.conditions);
                // The child's conditions are folded in here directly and not through collect, so
                // they are applied exactly once.
                collectWith(child, remaining.and(childOdds), out);
                // Falling through is an inverted condition: a requirement that cannot be probed becomes its negation.
                remaining = remaining.and(LootConditions.negate(childOdds));
            }
        }
        else if (entry instanceof SequentialEntry sequential) {
            // A child only runs while the conditions of every earlier child passed.
            Odds running = odds;
            for (LootPoolEntryContainer child : sequential.children) {
                Odds childOdds = conditions.odds(child.conditions);
                collectWith(child, running.and(childOdds), out);
                // Unlike alternatives, the running odds keep the child's condition itself, so each
                // later child needs all earlier conditions to pass.
                running = running.and(childOdds);
            }
        }
        else if (entry instanceof CompositeEntryBase composite) {
            for (LootPoolEntryContainer child : composite.children) {
                collect(child, odds, out);
            }
        }
        else if (entry instanceof LootPoolSingletonContainer singleton) {
            collectSingleton(singleton, odds, out);
        }
    }

    private void collectSingleton(LootPoolSingletonContainer singleton, Odds odds, List<Candidate> out)
    {
        // Negative weights are clamped to 0. A zero weight gives zero effective weight and chance,
        // so walkPool never emits the candidate.
        float weight = Math.max(singleton.weight, 0);
        if (singleton instanceof LootItem item) {
            out.add(new Candidate(singleton, odds, weight, List.of(item.item)));
        }
        else if (singleton instanceof TagEntry tag) {
            // An empty tag adds no candidate when expanded, and adds one candidate with no items
            // otherwise, which emit then records nothing for.
            List<Holder<Item>> items = tagItems(tag.tag);
            if (tag.expand) {
                // expand turns one tag entry into a separate weighted candidate for every
                // item in the tag.
                for (Holder<Item> holder : items) {
                    out.add(new Candidate(singleton, odds, weight, List.of(holder)));
                }
            }
            else {
                // Otherwise the entry drops every item in the tag at once.
                out.add(new Candidate(singleton, odds, weight, items));
            }
        }
        else {
            // empty, dynamic and nested loot tables
            out.add(new Candidate(singleton, odds, weight, List.of()));
        }
    }

    /** A tag's members are cached until {@link #invalidate()}. */
    private static List<Holder<Item>> tagItems(TagKey<Item> tag)
    {
        return TAG_ITEMS.computeIfAbsent(tag, key -> {
            List<Holder<Item>> items = new ArrayList<>();
            // getTagOrEmpty gives nothing for an unknown or unbound tag, so the cached list is
            // empty and not missing. List.copyOf makes the cached list unmodifiable.
            BuiltInRegistries.ITEM.getTagOrEmpty(key).forEach(items::add);
            return List.copyOf(items);
        });
    }

    // Emitting and merging

    private void emit(Candidate candidate, float chance, Set<Component> requirements, Set<ResourceKey<LootTable>> path, List<LootItemFunction> outer)
    {
        // Entry functions come first and are then followed by pool, table and enclosing-entry
        // functions, in that order.
        List<LootItemFunction> functions = concat(candidate.entry().functions, outer);

        if (candidate.entry() instanceof NestedLootTable nested) {
            // For a nested table, the candidate's chance becomes the multiplier for every pool
            // inside it, and the collected functions are passed down as its outer functions.
            walkNested(nested, chance, requirements, path, functions);
            return;
        }

        // The count is worked out once per candidate and shared by every item of a non-expanded
        // tag.
        float count = expectedCount(functions);
        for (Holder<Item> holder : candidate.items()) {
            addDrop(holder.value(), functions, chance, count, requirements);
        }
    }

    private void addDrop(Item item, List<LootItemFunction> functions, float chance, float count, Set<Component> requirements)
    {
        // A book with set_enchantments becomes an enchanted book with those levels.
        ItemEnchantments fixed = item == Items.BOOK ? fixedEnchantments(functions) : null;
        // Only a plain book with at least one applicable set_enchantments function becomes a fixed
        // enchanted book. That check wins over any random enchanting function.
        if (fixed != null) {
            record(new DropKey(Items.ENCHANTED_BOOK, fixed, null), chance, count, requirements);
            return;
        }

        HolderSet<Enchantment> options = bookEnchantments(functions, item);
        if (options == null) {
            record(new DropKey(item, null, null), chance, count, requirements);
            return;
        }

        // Only a named tag keeps an identity for the pool. A direct list, including an empty one,
        // has none.
        ResourceLocation pool = options instanceof HolderSet.Named<Enchantment> named ? named.key().location() : null;
        int size = options.size();
        // With a list of 4 enchantments and a chance of 0.5, each of the 4 books is recorded at
        // 0.125.
        if (pool == null && size != 0 && size <= MAX_NAMED_ENCHANTMENTS) {
            // A short explicit list is shown as one book per enchantment, sharing the
            // chance. A named tag or a long list stands for a random enchantment.
            for (Holder<Enchantment> enchantment : options) {
                record(new DropKey(Items.ENCHANTED_BOOK, LootDrop.one(enchantment), null), chance / size, count, requirements);
            }
            return;
        }
        // A named tag, an empty list or a list of more than 7 becomes one book keyed by the pool
        // and not by enchantments. Its description is added as a requirement, so two different
        // pools stay separate drops.
        record(new DropKey(Items.ENCHANTED_BOOK, null, pool), chance, count, Odds.union(requirements, Set.of(poolName(pool))));
    }

    @Nullable
    private ItemEnchantments fixedEnchantments(List<LootItemFunction> functions)
    {
        ItemEnchantments.Mutable fixed = null;
        for (LootItemFunction function : functions) {
            if (skipped(function) || !(function instanceof SetEnchantmentsFunction set)) {
                continue;
            }
            if (fixed == null) {
                // Starting from EMPTY only when a matching function exists is what lets null mean
                // that no set_enchantments function applies.
                fixed = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            }
            for (Map.Entry<Holder<Enchantment>, NumberProvider> entry : set.enchantments.entrySet()) {
                // Every level is the rounded expected value but at least 1. A uniform 1 to 4 gives
                // 2.5, which rounds to 3. A later function that names the same enchantment
                // overwrites the earlier level.
                fixed.set(entry.getKey(), Math.max(1, Math.round(expectedValue(entry.getValue()))));
            }
        }
        return fixed == null ? null : fixed.toImmutable();
    }

    private boolean skipped(LootItemFunction function)
    {
        // Only functions whose predicates can never pass are skipped. Uncertain ones are still
        // applied in full.
        return function instanceof LootItemConditionalFunction conditional && conditions.odds(conditional.predicates).chance() <= 0F;
    }

    private static Component poolName(@Nullable ResourceLocation pool)
    {
        if (pool == null) {
            return Component.translatable("jeistuff.requirement.random_enchantment");
        }
        // For a pool example:tradeable, the key is jeistuff.enchantment_pool.example.tradeable and
        // the fallback reads "A random Tradeable enchantment".
        return Component.translatableWithFallback(
                "jeistuff.enchantment_pool." + pool.getNamespace() + "." + pool.getPath(),
                "A random %s enchantment", LootCategories.titleCase(pool.getPath())
        );
    }

    private void record(DropKey key, float chance, float count, Set<Component> requirements)
    {
        // Equal keys from different pools, entries or nested tables are merged into one
        // accumulator.
        drops.computeIfAbsent(key, ignored -> new Accumulator()).add(chance, count, requirements);
    }

    /**
     * The enchantments a book is allowed by an enchanting function, a named tag
     * when the function names one, an empty set when it lists none, or
     * {@code null} when the book comes out plain.
     */
    @Nullable
    private HolderSet<Enchantment> bookEnchantments(List<LootItemFunction> functions, Item item)
    {
        if (item != Items.BOOK) {
            return null;
        }
        for (LootItemFunction function : functions) {
            if (skipped(function)) {
                continue;
            }
            // Only the first applicable enchanting function decides, and when it names no options,
            // an empty direct set is returned.
            if (function instanceof EnchantWithLevelsFunction levels) {
                return levels.options.orElseGet(HolderSet::direct);
            }
            if (function instanceof EnchantRandomlyFunction randomly) {
                return randomly.options.orElseGet(HolderSet::direct);
            }
        }
        return null;
    }

    /**
     * Record equality merges drops whose item, enchantment levels and pool all match. Plain drops
     * have both nullable parts null.
     */
    private record DropKey(Item item, @Nullable ItemEnchantments enchantments, @Nullable ResourceLocation pool)
    {
    }

    // Nested tables

    private void walkNested(NestedLootTable nested, float multiplier, Set<Component> requirements, Set<ResourceKey<LootTable>> path, List<LootItemFunction> outer)
    {
        // Once either limit is reached, every further nested table is left out, with no partial
        // walk.
        if (depth >= MAX_DEPTH || nestedVisits >= MAX_NESTED_VISITS) {
            return;
        }

        depth++;
        nestedVisits++;
        nested.contents
                .ifLeft(key -> {
                    // A table key already on the current chain is skipped, which stops reference
                    // cycles. Removing it afterwards lets the same table be walked again on a
                    // sibling branch.
                    if (path.add(key)) {
                        walkTable(level.getServer().reloadableRegistries().getLootTable(key), multiplier, requirements, path, outer);
                        path.remove(key);
                    }
                })
                .ifRight(inline -> walkTable(inline, multiplier, requirements, path, outer));
        depth--;
    }

    // Result

    private List<LootDrop> build()
    {
        List<LootDrop> result = new ArrayList<>(drops.size());
        drops.forEach((key, accumulator) -> {
            // The shown stack size is the expected count rounded but at least 1, while LootDrop
            // still gets the unrounded expected count.
            int count = Math.max(1, Math.round(accumulator.expectedCount()));
            // Pool-keyed books have no enchantments, so they are built through the plain ItemStack
            // path as an unenchanted book item.
            ItemStack stack = key.enchantments() == null ? new ItemStack(key.item(), count) : LootDrop.enchantedBook(key.enchantments(), count);
            result.add(new LootDrop(stack, accumulator.chance(), accumulator.expectedCount(), accumulator.requirement(), Optional.ofNullable(key.pool())));
        });
        // List.sort is stable, so drops with equal chance keep their first-recorded order.
        result.sort(Comparator.<LootDrop>comparingDouble(LootDrop::chance).reversed());
        return result;
    }

    // Functions

    private static List<LootItemFunction> concat(List<LootItemFunction> first, List<LootItemFunction> second)
    {
        if (first.isEmpty()) {
            // When one side is empty, the other list itself is returned with no copy, so results
            // may be the loot objects' own lists and must only be read.
            return second;
        }
        if (second.isEmpty()) {
            return first;
        }
        List<LootItemFunction> all = new ArrayList<>(first);
        all.addAll(second);
        return all;
    }

    /** The expected count after the count-changing functions. */
    private float expectedCount(List<LootItemFunction> functions)
    {
        // The count starts at 1, the size of a stack before any count function.
        float count = 1F;
        for (LootItemFunction function : functions) {
            if (function instanceof LootItemConditionalFunction conditional && conditions.odds(conditional.predicates).chance() <= 0F) {
                continue;
            }
            if (function instanceof SetItemCountFunction setCount) {
                float value = expectedValue(setCount.value);
                // A uniform 1 to 3 sets an expected 2. With add set it is added instead, so a
                // count of 2 becomes 3.
                count = setCount.add ? count + value : value;
            }
            else if (function instanceof ApplyBonusCount bonus) {
                count = applyBonus(bonus, count);
            }
            else if (function instanceof EnchantedCountIncreaseFunction increase) {
                count = applyIncrease(increase, count);
            }
            else if (function instanceof LimitCount limit) {
                count = applyLimit(limit, count);
            }
        }
        return count;
    }

    private float applyBonus(ApplyBonusCount bonus, float count)
    {
        // With no tool in the context, no fortune-style bonus is applied.
        if (conditions.tool() == null) {
            return count;
        }
        int level = conditions.toolEnchantmentLevel(bonus.enchantment);
        if (bonus.formula instanceof ApplyBonusCount.BinomialWithBonusCount binomial) {
            // The extra rounds each succeed with the formula's probability. Level 3 with 3 extra
            // rounds at 0.5 adds 3.
            return count + (level + binomial.extraRounds()) * binomial.probability();
        }
        if (bonus.formula instanceof ApplyBonusCount.UniformBonusCount uniform) {
            // This adds half the maximum bonus, the mean of a bonus drawn from 0 to multiplier
            // times level. Multiplier 1 at level 3 adds 1.5.
            return count + uniform.bonusMultiplier() * level / 2F;
        }
        if (bonus.formula instanceof ApplyBonusCount.OreDrops && level > 0) {
            // Level 3 gives 1 + (3 * 4 / 2) / 5 = 2.2 times the count. Level 0 leaves the count
            // unchanged.
            return count * (1F + level * (level + 1) / 2F / (level + 2));
        }
        return count;
    }

    private float applyIncrease(EnchantedCountIncreaseFunction increase, float count)
    {
        // This reads the attacker's level, unlike applyBonus, which reads the tool's.
        int level = conditions.attackerEnchantmentLevel(increase.enchantment);
        if (level == 0) {
            return count;
        }
        // Level 2 with a value of 1 adds 2. A limit of 0 or less means no cap.
        float grown = count + Math.round(level * expectedValue(increase.value));
        return increase.limit > 0 ? Math.min(grown, increase.limit) : grown;
    }

    private float applyLimit(LimitCount limit, float count)
    {
        LootContext context = conditions.context();
        if (context == null) {
            // Without a context the limit can not be evaluated.
            return count;
        }
        // The count is rounded to a whole number before clamping, so the result is always whole.
        return limit.limiter.clamp(context, Math.round(count));
    }

    // Numbers

    public static float expectedValue(NumberProvider provider)
    {
        if (provider instanceof ConstantValue constant) {
            return constant.value();
        }
        if (provider instanceof UniformGenerator uniform) {
            // Uniform bounds may themselves be providers and are resolved recursively, so
            // uniform(0, 2) gives 1.
            return (expectedValue(uniform.min()) + expectedValue(uniform.max())) / 2F;
        }
        if (provider instanceof BinomialDistributionGenerator binomial) {
            // Binomial n = 3, p = 0.5 gives 1.5.
            return expectedValue(binomial.n()) * expectedValue(binomial.p());
        }
        // other providers need a context to give a number, assume one
        return 1F;
    }

    private record Candidate(LootPoolSingletonContainer entry, Odds odds, float weight, List<Holder<Item>> items)
    {
    }

    private static final class Accumulator
    {
        private final List<Set<Component>> routes = new ArrayList<>();
        /**
         * This is the product of (1 - chance) over every contribution, treating them as
         * independent. Two contributions of 0.5 leave 0.25, so chance() gives 0.75.
         */
        private float missChance = 1F;
        private float weightedCount;
        private boolean unconditional;

        private void add(float chance, float count, Set<Component> conditions)
        {
            missChance *= 1F - chance;
            // This sums chance times count, so expectedCount gives the average count whenever the
            // item drops at all.
            weightedCount += chance * count;
            if (conditions.isEmpty()) {
                // A route without requirements makes the drop unconditional.
                unconditional = true;
            }
            else if (!routes.contains(conditions)) {
                routes.add(conditions);
            }
        }

        private float chance()
        {
            return 1F - missChance;
        }

        private float expectedCount()
        {
            float chance = chance();
            // With chances 0.5 and 0.5 at count 2 each, weightedCount is 2, and 2 / 0.75 is about
            // 2.67. A zero chance returns 0 rather than dividing by it.
            return chance <= 0F ? 0F : weightedCount / chance;
        }

        /** Every way in, any one of which is enough, no requirement if one is free. */
        private Optional<Component> requirement()
        {
            if (unconditional || routes.isEmpty()) {
                return Optional.empty();
            }
            // Requirements within a route are joined with commas, and the routes are joined by the
            // translated "or".
            List<Component> alternatives = routes.stream().map(route -> ComponentUtils.formatList(route, Component.literal(", "))).toList();
            return Optional.of(ComponentUtils.formatList(alternatives, Component.translatable("jeistuff.tooltip.or")));
        }
    }
}
