package cy.jdkdigital.jeistuff.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.mixin.LootModifierInvoker;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.CompositeLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

import org.jetbrains.annotations.Nullable;

/**
 * The global loot modifiers NeoForge has registered, and what each one would add.
 *
 * <p>Each modifier is applied to its own empty list, so what comes back is exactly what that
 * modifier adds.
 */
public final class LootModifiers
{
    public static final LootModifierManager MANAGER = new LootModifierManager();

    private static final String ALL_OF = "minecraft:all_of";

    /** Modifiers that failed to apply and have already been logged. */
    private static final Set<String> UNREADABLE = new HashSet<>();

    /** Modifier and parameter pairs already logged as missing that parameter. */
    private static final Set<String> INAPPLICABLE = new HashSet<>();

    private static List<Entry> cached = List.of();
    private static boolean loaded;

    private LootModifiers() {
    }

    /** Forget the cached read and the logged failures. */
    public static void invalidate() {
        cached = List.of();
        loaded = false;
        UNREADABLE.clear();
        INAPPLICABLE.clear();
    }

    public static List<Entry> all(ServerLevel level) {
        if (loaded) {
            return cached;
        }

        RegistryOps<JsonElement> ops = level.registryAccess().createSerializationContext(JsonOps.INSTANCE);
        Collection<ResourceLocation> known = level.getServer().reloadableRegistries().getKeys(Registries.LOOT_TABLE);

        List<Entry> entries = new ArrayList<>();

        for (IGlobalLootModifier modifier : MANAGER.getAllLootMods()) {
            JsonElement json = IGlobalLootModifier.DIRECT_CODEC.encodeStart(ops, modifier).result().orElse(null);

            entries.add(new Entry(modifier, conditionsOf(json, ops), tablesOf(json, known), blocksOf(json)));
        }

        cached = List.copyOf(entries);
        loaded = true;

        JeiStuff.LOGGER.info("JEIStuff reading {} global loot modifiers", cached.size());

        return cached;
    }

    /**
     * Apply a modifier to an empty list and see what it adds.
     *
     * <p>A modifier that throws adds nothing; the failure is logged once.
     */
    public static List<ItemStack> additions(IGlobalLootModifier modifier, LootContext context) {
        if (!(modifier instanceof LootModifierInvoker invoker)) {
            return List.of();
        }

        try {
            return List.copyOf(invoker.jeistuff$doApply(new ObjectArrayList<>(), context));
        } catch (NoSuchElementException e) {
            if (!missingParameter(modifier, e)) {
                unreadable(modifier, e);
            }
        } catch (Throwable t) {
            unreadable(modifier, t);
        }

        return List.of();
    }

    /** Treats a message that parses as a resource location as the name of a missing loot parameter. */
    private static boolean missingParameter(IGlobalLootModifier modifier, NoSuchElementException e) {
        String missing = e.getMessage();

        if (missing == null || !missing.contains(":") || ResourceLocation.tryParse(missing) == null) {
            return false;
        }

        if (INAPPLICABLE.add(modifier.getClass().getName() + missing)) {
            JeiStuff.LOGGER.debug("JEIStuff loot modifier {} wants {}, so it is skipped on tables that have none", modifier.getClass().getName(), missing);
        }

        return true;
    }

    private static void unreadable(IGlobalLootModifier modifier, Throwable t) {
        if (UNREADABLE.add(modifier.getClass().getName())) {
            JeiStuff.LOGGER.warn("JEIStuff cannot read loot modifier {}, whatever it adds will be missing", modifier.getClass().getName(), t);
        }
    }

    /** Top-level string fields of the encoded modifier that name known loot tables. */
    private static List<ResourceLocation> tablesOf(@Nullable JsonElement json, Collection<ResourceLocation> known) {
        if (json == null || !json.isJsonObject()) {
            return List.of();
        }

        List<ResourceLocation> tables = new ArrayList<>();

        for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
            // The conditions are not read for table ids.
            if (field.getKey().equals("conditions")) {
                continue;
            }

            if (field.getValue().isJsonPrimitive() && field.getValue().getAsJsonPrimitive().isString()) {
                ResourceLocation id = ResourceLocation.tryParse(field.getValue().getAsString());

                if (id != null && known.contains(id)) {
                    tables.add(id);
                }
            }
        }

        return List.copyOf(tables);
    }

    /**
     * Blocks named by a {@code block} field in the modifier's conditions, at top level or nested
     * in {@code all_of} terms.
     */
    private static List<ResourceLocation> blocksOf(@Nullable JsonElement json) {
        if (json == null || !json.isJsonObject()) {
            return List.of();
        }

        JsonElement conditions = json.getAsJsonObject().get("conditions");

        if (conditions == null || !conditions.isJsonArray()) {
            return List.of();
        }

        List<ResourceLocation> blocks = new ArrayList<>();

        for (JsonElement element : conditions.getAsJsonArray()) {
            collectBlocks(element, blocks);
        }

        return List.copyOf(blocks);
    }

    private static void collectBlocks(JsonElement element, List<ResourceLocation> blocks) {
        if (!element.isJsonObject()) {
            return;
        }

        JsonObject object = element.getAsJsonObject();
        JsonElement condition = object.get("condition");

        if (condition != null && condition.isJsonPrimitive() && ALL_OF.equals(condition.getAsString())) {
            JsonElement terms = object.get("terms");

            if (terms != null && terms.isJsonArray()) {
                for (JsonElement term : terms.getAsJsonArray()) {
                    collectBlocks(term, blocks);
                }
            }

            return;
        }

        JsonElement block = object.get("block");

        if (block != null && block.isJsonPrimitive() && block.getAsJsonPrimitive().isString()) {
            ResourceLocation id = ResourceLocation.tryParse(block.getAsString());

            if (id != null && BuiltInRegistries.BLOCK.containsKey(id)) {
                blocks.add(id);
            }
        }
    }

    private static List<LootItemCondition> conditionsOf(@Nullable JsonElement json, DynamicOps<JsonElement> ops) {
        if (json == null || !json.isJsonObject()) {
            return List.of();
        }

        JsonElement conditions = json.getAsJsonObject().get("conditions");

        if (conditions == null) {
            return List.of();
        }

        return LootItemCondition.DIRECT_CODEC.listOf().parse(ops, conditions).result().orElse(List.of());
    }

    /**
     * @param tables   known loot tables named by the modifier's top-level fields.
     * @param blocks   blocks named by the modifier's block conditions.
     */
    public record Entry(IGlobalLootModifier modifier, List<LootItemCondition> conditions,
                        List<ResourceLocation> tables, List<ResourceLocation> blocks)
    {
        /**
         * Whether the modifier's loot table id conditions admit the given context. Conditions
         * that do not name a table do not restrict it.
         */
        public boolean targets(LootContext context) {
            return conditions.stream().allMatch(condition -> targets(condition, context));
        }

        private static boolean targets(LootItemCondition condition, LootContext context) {
            if (condition instanceof LootTableIdCondition id) {
                return id.test(context);
            }

            if (condition instanceof AllOfCondition all) {
                return all.terms.stream().allMatch(term -> targets(term, context));
            }

            if (condition instanceof InvertedLootItemCondition not) {
                return !namesTable(not.term()) || !targets(not.term(), context);
            }

            if (condition instanceof AnyOfCondition any) {
                // Passes when no branch names a table, or when a branch that names one passes.
                boolean named = false;

                for (LootItemCondition term : any.terms) {
                    if (namesTable(term)) {
                        named = true;

                        if (targets(term, context)) {
                            return true;
                        }
                    }
                }

                return !named;
            }

            return true;
        }

        private static boolean namesTable(LootItemCondition condition) {
            if (condition instanceof LootTableIdCondition) {
                return true;
            }

            return condition instanceof CompositeLootItemCondition composite && composite.terms.stream().anyMatch(Entry::namesTable);
        }
    }
}
