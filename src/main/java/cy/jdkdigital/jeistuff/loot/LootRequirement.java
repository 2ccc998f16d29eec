/*
 * Turns loot conditions into short translatable requirement texts. describe is the entry point: it
 * caches one result per condition object and calls compute, which branches on the condition's
 * class. Inverted, all-of and any-of conditions recurse through describe, so nested terms share
 * the cache. Conditions no branch handles are first searched for biome lists by encoding them to
 * JSON, and otherwise get a name from their registered condition type.
 */
package cy.jdkdigital.jeistuff.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.advancements.critereon.DamageSourcePredicate;
import net.minecraft.advancements.critereon.EntityFlagsPredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.TagPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.DamageSourceCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * Turns loot conditions into short, readable requirement texts.
 */
public final class LootRequirement {

    /**
     * Removed by trimPrefix only at the start of a path, so a damage tag path such as is_fire is
     * shown from fire.
     */
    private static final String DAMAGE_TAG_PREFIX = "is_";

    /**
     * Namespace that vanillaMember looks for when it picks one item to name a tool.
     */
    private static final String VANILLA = "minecraft";

    /** JSON field names whose arrays hold biome ids or tags. */
    private static final List<String> BIOME_FIELDS = List.of("include", "biomes");

    private LootRequirement() {
    }

    /**
     * Keyed by identity, not equals, so each condition object gets its own entry. A stored
     * Optional.empty records that the condition adds nothing, so a cached empty result can be told
     * apart from an absent entry (null). Entries stay until invalidate runs.
     */
    private static final Map<LootItemCondition, Optional<Component>> DESCRIPTIONS = new IdentityHashMap<>();

    /** Clears the cached descriptions. */
    public static void invalidate() {
        DESCRIPTIONS.clear();
    }

    /**
     * Describes the condition, cached per condition instance; empty when the condition adds no requirement worth
     * showing.
     */
    public static Optional<Component> describe(LootItemCondition condition) {
        // Null means the condition was never computed; a cached empty Optional is returned as it
        // is.
        Optional<Component> cached = DESCRIPTIONS.get(condition);
        if (cached != null) {
            return cached;
        }

        // compute may call describe again for nested terms, so inner conditions are cached before
        // this one.
        Optional<Component> described = compute(condition);
        DESCRIPTIONS.put(condition, described);
        return described;
    }

    private static Optional<Component> compute(LootItemCondition condition) {
        // The checks run in order and the first match wins. The biome scan and the type-name
        // fallback run only for conditions that no earlier branch returns for.
        if (condition instanceof LootItemKilledByPlayerCondition) {
            return Optional.of(text("killed_by_player"));
        }

        // Returning empty hides these checks and also keeps the biome scan and the type fallback
        // from naming them.
        if (condition instanceof LootTableIdCondition || condition instanceof LootItemRandomChanceCondition) {
            return Optional.empty();
        }

        if (condition instanceof LootItemBlockStatePropertyCondition) {
            return Optional.empty();
        }

        if (condition instanceof InvertedLootItemCondition inverted) {
            // A negated tool match gets its own without_tool text instead of not wrapping
            // with_tool. If the tool can't be named, the whole negation is empty.
            if (inverted.term() instanceof MatchTool tool) {
                return toolName(tool).map(name -> Component.translatable(key("without_tool"), name));
            }

            // Other negations wrap the inner text. An empty inner result makes the negation empty
            // too, so an inverted random chance shows nothing.
            return describe(inverted.term()).map(term -> Component.translatable(key("not"), term));
        }

        if (condition instanceof MatchTool tool) {
            return toolName(tool).map(name -> Component.translatable(key("with_tool"), name));
        }


        // All-of terms are joined with a plain comma and any-of terms with the translated or.
        // Terms that describe to empty are dropped, and if every term drops the group is empty.
        if (condition instanceof AllOfCondition allOf) {
            return describeTerms(allOf.terms, Component.literal(", "));
        }
        if (condition instanceof AnyOfCondition anyOf) {
            return describeTerms(anyOf.terms, Component.translatable("jeistuff.tooltip.or"));
        }

        if (condition instanceof LootItemEntityPropertyCondition entity) {
            return describeEntity(entity);
        }

        if (condition instanceof DamageSourceCondition damage) {
            return describeDamage(damage);
        }

        Optional<Component> biomes = describeBiomes(condition);
        if (biomes.isPresent()) {
            return biomes;
        }

        // Always present, so every condition that reaches this point still shows something.
        return Optional.of(describeType(condition));
    }

    /**
     * Encodes the condition to JSON and collects the biome names listed in it, for conditions that name biomes.
     */
    private static Optional<Component> describeBiomes(LootItemCondition condition) {
        JsonElement json;
        try {
            // An encode error result gives null through orElse, and a thrown exception returns
            // early. Both end in empty.
            json = LootItemCondition.DIRECT_CODEC.encodeStart(JsonOps.INSTANCE, condition).result().orElse(null);
        } catch (Exception e) {
            // Conditions that cannot be encoded are simply not described this way
            return Optional.empty();
        }
        if (json == null || !json.isJsonObject()) {
            return Optional.empty();
        }

        List<String> names = new ArrayList<>();
        collectBiomeTags(json.getAsJsonObject(), names);

        // Names are joined with single spaces, in the order they were first found.
        return names.isEmpty() ? Optional.empty() : Optional.of(Component.literal(String.join(" ", names)));
    }

    /**
     * Walks depth-first into every nested object, whatever its key, so include or biomes arrays
     * are found at any depth. Arrays under other keys are skipped whole, including any objects
     * inside them.
     */
    private static void collectBiomeTags(JsonObject object, List<String> names) {
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonObject()) {
                collectBiomeTags(value.getAsJsonObject(), names);
                continue;
            }

            if (!BIOME_FIELDS.contains(field.getKey()) || !value.isJsonArray()) {
                continue;
            }

            for (JsonElement element : value.getAsJsonArray()) {
                if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
                    continue;
                }

                // tryParse gives null for strings that aren't valid resource locations, and those
                // entries are skipped.
                ResourceLocation tag = ResourceLocation.tryParse(element.getAsString());
                if (tag == null) {
                    continue;
                }

                // Example: minecraft:worldgen/is_forest has the path worldgen/is_forest, the last
                // segment is_forest, and after trimPrefix forest, which is then passed to
                // titleCase.
                String name = LootCategories.titleCase(trimPrefix(lastSegment(tag.getPath())));
                // Two ids that shorten to the same name are listed once.
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
    }

    private static Optional<Component> describeTerms(List<LootItemCondition> terms, Component separator) {
        List<Component> parts = terms.stream()
                .map(LootRequirement::describe)
                .flatMap(Optional::stream)
                .toList();

        // Surviving parts are joined with the given separator.
        return parts.isEmpty() ? Optional.empty() : Optional.of(ComponentUtils.formatList(parts, separator));
    }

    private static Optional<Component> describeEntity(LootItemEntityPropertyCondition condition) {
        EntityPredicate predicate = condition.predicate().orElse(null);
        if (predicate == null) {
            return Optional.empty();
        }

        // Being on fire takes priority, and the type and target are then ignored.
        if (predicate.flags().flatMap(EntityFlagsPredicate::isOnFire).orElse(false)) {
            return Optional.of(text("on_fire"));
        }

        // Any target other than the dropping entity itself is treated as the killer side
        boolean killer = condition.entityTarget() != LootContext.EntityTarget.THIS;

        // With no entity-type check the result is empty, even if the predicate checks other
        // things.
        return predicate.entityType()
                .map(LootRequirement::describeEntityType)
                .map(type -> Component.translatable(key(killer ? "killed_by" : "entity_is"), type));
    }

    /** Names the required tool, preferring a vanilla item from the matched set. */
    private static Optional<Component> toolName(MatchTool tool) {
        // Empty when the tool match has no predicate or the predicate lists no items.
        return tool.predicate().flatMap(ItemPredicate::items).map(LootRequirement::describeItems);
    }

    private static Component describeItems(HolderSet<Item> items) {
        // A tag is looked up in the item registry and named by its first vanilla member. An
        // unknown tag, or one with no vanilla member, is named by its path's last segment. A
        // direct list uses its first vanilla item, then its first item, then the unknown text if
        // the list is empty.
        return items.unwrap().map(
                tag -> BuiltInRegistries.ITEM.getTag(tag)
                        .flatMap(LootRequirement::vanillaMember)
                        .<Component>orElseGet(() -> Component.literal(LootCategories.titleCase(lastSegment(tag.location().getPath())))),
                list -> vanillaMember(list)
                        .or(() -> list.stream().findFirst().map(holder -> holder.value().getDescription()))
                        .orElseGet(() -> text("unknown"))
        );
    }

    private static Optional<Component> vanillaMember(Iterable<Holder<Item>> holders) {
        for (Holder<Item> holder : holders) {
            // Holders with no registry key never count as vanilla.
            if (holder.unwrapKey().filter(key -> key.location().getNamespace().equals(VANILLA)).isPresent()) {
                return Optional.of(holder.value().getDescription());
            }
        }
        return Optional.empty();
    }

    private static String lastSegment(String path) {
        int slash = path.lastIndexOf('/');
        // Example: a/b/c gives c; a path with no slash is returned whole.
        return slash < 0 ? path : path.substring(slash + 1);
    }

    private static Component describeEntityType(EntityTypePredicate predicate) {
        // Entity tags are title-cased from their whole path, unlike item and biome tags, which
        // keep only the last segment. Direct type lists become their descriptions joined with or.
        return predicate.types().unwrap().map(
                tag -> Component.literal(LootCategories.titleCase(tag.location().getPath())),
                types -> join(types.stream().map(Holder::value).map(EntityType::getDescription).toList())
        );
    }

    private static Optional<Component> describeDamage(DamageSourceCondition condition) {
        DamageSourcePredicate predicate = condition.predicate().orElse(null);
        if (predicate == null) {
            return Optional.empty();
        }

        // Expected damage tags, named without their "is_" prefix
        List<Component> types = predicate.tags().stream()
                .filter(TagPredicate::expected)
                .<Component>map(tag -> Component.literal(LootCategories.titleCase(trimPrefix(tag.tag().location().getPath()))))
                .toList();

        // Damage tags take priority over the attacking entity.
        if (!types.isEmpty()) {
            return Optional.of(Component.translatable(key("damage"), join(types)));
        }

        // The source entity is used first, and the direct entity only when no source predicate is
        // set. In both cases only the entity-type check is described, as a killed_by text.
        return predicate.sourceEntity().or(predicate::directEntity)
                .flatMap(EntityPredicate::entityType)
                .map(LootRequirement::describeEntityType)
                .map(type -> Component.translatable(key("killed_by"), type));
    }

    /** Falls back to the condition type's registry name, translatable with a title-cased default. */
    private static Component describeType(LootItemCondition condition) {
        ResourceLocation id = BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(condition.getType());
        // getKey returns null for a type not found in the registry, and that gives the unknown
        // text.
        if (id == null) {
            return text("unknown");
        }

        // Example: the id minecraft:weather_check looks up
        // jeistuff.condition.minecraft.weather_check and, when it has no translation, shows the
        // title-cased path.
        return Component.translatableWithFallback(
                "jeistuff.condition." + id.getNamespace() + "." + id.getPath(),
                LootCategories.titleCase(id.getPath())
        );
    }

    private static Component join(List<Component> parts) {
        return ComponentUtils.formatList(parts, Component.translatable("jeistuff.tooltip.or"));
    }

    private static String trimPrefix(String path) {
        return path.startsWith(DAMAGE_TAG_PREFIX) ? path.substring(DAMAGE_TAG_PREFIX.length()) : path;
    }

    private static Component text(String name) {
        return Component.translatable(key(name));
    }

    private static String key(String name) {
        // Every requirement text key starts with this prefix.
        return "jeistuff.requirement." + name;
    }
}
