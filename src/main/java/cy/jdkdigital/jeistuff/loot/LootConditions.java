package cy.jdkdigital.jeistuff.loot;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition;

import org.jetbrains.annotations.Nullable;

/**
 * Evaluates loot conditions against a loot context.
 */
final class LootConditions
{
    /**
     * The loot parameters that can be probed. A condition that needs anything outside this
     * cannot be answered by testing it.
     */
    private static final Set<LootContextParam<?>> PROBED_PARAMS = Set.of(
        LootContextParams.TOOL,
        LootContextParams.BLOCK_STATE,
        LootContextParams.THIS_ENTITY
    );

    private final @Nullable LootContext context;

    LootConditions(@Nullable LootContext context) {
        this.context = context;
    }

    @Nullable LootContext context() {
        return context;
    }

    @Nullable ItemStack tool() {
        return context == null ? null : context.getParamOrNull(LootContextParams.TOOL);
    }

    /** The combined odds of all conditions holding. */
    Odds odds(List<LootItemCondition> conditions) {
        Odds odds = Odds.CERTAIN;
        for (LootItemCondition condition : conditions) {
            odds = odds.and(odds(condition));
        }
        return odds;
    }

    /** A recognised condition is answered here; anything else is tested if possible, or reported as unknown. */
    Odds odds(LootItemCondition condition) {
        if (condition instanceof LootItemRandomChanceCondition random) {
            return Odds.of(Math.clamp(LootAnalyzer.expectedValue(random.chance()), 0F, 1F));
        }

        if (condition instanceof InvertedLootItemCondition not) {
            return negate(odds(not.term()));
        }

        if (condition instanceof AllOfCondition allOf) {
            return odds(allOf.terms);
        }

        if (condition instanceof AnyOfCondition anyOf) {
            // The terms are treated as independent: the chance is one minus the product of the misses.
            float miss = 1f;
            boolean certain = true;
            Set<Component> requirements = Set.of();

            for (LootItemCondition term : anyOf.terms) {
                Odds odds = odds(term);

                miss *= 1f - odds.chance();
                certain &= odds.certain();
                requirements = Odds.union(requirements, odds.requirements());
            }

            return new Odds(1f - miss, certain, requirements);
        }

        if (condition instanceof BonusLevelTableCondition bonus) {
            List<Float> values = bonus.values();
            return Odds.of(values.get(Math.min(toolEnchantmentLevel(bonus.enchantment()), values.size() - 1)));
        }

        if (condition instanceof LootItemRandomChanceWithEnchantedBonusCondition enchanted) {
            int level = attackerEnchantmentLevel(enchanted.enchantment());
            float chance = level > 0
                ? enchanted.enchantedChance().calculate(level)
                : enchanted.unenchantedChance();

            return Odds.of(Math.clamp(chance, 0F, 1F));
        }

        if (condition instanceof ExplosionCondition) {
            return Odds.CERTAIN;
        }

        if (condition instanceof LootItemEntityPropertyCondition entity && entity.entityTarget() == LootContext.EntityTarget.THIS) {
            // A type that does not match this entity rules the drop out.
            Odds odds = thisEntityOdds(entity);

            if (odds != null) {
                return odds;
            }
        }

        if (answerable(condition)) {
            return evaluate(condition);
        }

        // We cannot know. Say so, and name roughly what it takes.
        return unknown(condition);
    }

    /** Zero odds when this entity's type is not among the predicate's types; null when that cannot be decided. */
    private @Nullable Odds thisEntityOdds(LootItemEntityPropertyCondition condition) {
        Entity entity = context == null ? null : context.getParamOrNull(LootContextParams.THIS_ENTITY);
        if (entity == null) {
            return null;
        }

        return condition.predicate()
            .flatMap(EntityPredicate::entityType)
            .filter(types -> types.types().size() > 0)
            .filter(types -> types.types().stream().noneMatch(type -> type.value() == entity.getType()))
            .map(types -> Odds.of(0F))
            .orElse(null);
    }

    private boolean answerable(LootItemCondition condition) {
        Set<LootContextParam<?>> needed = condition.getReferencedContextParams();

        if (needed.isEmpty() || context == null) {
            // Nothing to test on.
            return false;
        }

        for (LootContextParam<?> param : needed) {
            if (!PROBED_PARAMS.contains(param) || !context.hasParam(param)) {
                return false;
            }
        }

        return true;
    }

    private Odds evaluate(LootItemCondition condition) {
        if (context == null) {
            return unknown(condition);
        }

        try {
            return condition.test(context) ? Odds.CERTAIN : Odds.of(0F);
        } catch (Exception e) {
            JeiStuff.LOGGER.debug("JEIStuff could not test {}", condition.getType(), e);
            return unknown(condition);
        }
    }

    private static Odds unknown(LootItemCondition condition) {
        Optional<Component> described = LootRequirement.describe(condition);
        return new Odds(1F, false, described.isPresent() ? Set.of(described.get()) : Set.of());
    }

    int toolEnchantmentLevel(Holder<Enchantment> enchantment) {
        ItemStack tool = tool();
        return tool == null ? 0 : EnchantmentHelper.getItemEnchantmentLevel(enchantment, tool);
    }

    int attackerEnchantmentLevel(Holder<Enchantment> enchantment) {
        Entity attacker = context == null ? null : context.getParamOrNull(LootContextParams.ATTACKING_ENTITY);
        return attacker instanceof LivingEntity living ? EnchantmentHelper.getEnchantmentLevel(enchantment, living) : 0;
    }

    /** The odds of failing what the inner odds describe. */
    static Odds negate(Odds inner) {
        return inner.certain()
            ? Odds.of(1F - inner.chance())
            // An uncertain inner term keeps a chance of 1 and negates its requirements.
            : new Odds(1F, false, negate(inner.requirements()));
    }

    /** Wraps each requirement in a negated requirement text. */
    private static Set<Component> negate(Set<Component> requirements) {
        Set<Component> negated = new LinkedHashSet<>();

        for (Component requirement : requirements) {
            negated.add(Component.translatable("jeistuff.requirement.not", requirement));
        }

        return negated;
    }

    /**
     * The requirement text for a condition that is not certain in this context.
     *
     * <p>Empty when the condition is certain, or when it only names this entity's own type.
     */
    static Optional<Component> requirement(LootContext context, LootItemCondition condition) {
        if (new LootConditions(context).odds(condition).certain() || namesThisEntity(context, condition)) {
            return Optional.empty();
        }

        return LootRequirement.describe(condition);
    }

    /** Whether the condition is a flag-free entity predicate whose types include this entity's type. */
    private static boolean namesThisEntity(LootContext context, LootItemCondition condition) {
        if (!(condition instanceof LootItemEntityPropertyCondition entity) || entity.entityTarget() != LootContext.EntityTarget.THIS) {
            return false;
        }

        Entity self = context.getParamOrNull(LootContextParams.THIS_ENTITY);
        EntityPredicate predicate = entity.predicate().orElse(null);

        if (self == null || predicate == null || predicate.flags().isPresent()) {
            return false;
        }

        return predicate.entityType()
            .map(types -> types.types().stream().anyMatch(type -> type.value() == self.getType()))
            .orElse(false);
    }

    /** Whether the conditions can hold for a table with these parameters in this context. */
    static boolean possible(LootContext context, LootContextParamSet params, List<LootItemCondition> conditions) {
        for (LootItemCondition condition : conditions) {
            if (!params.getAllowed().containsAll(condition.getReferencedContextParams()) || demandsAbsent(condition, context)) {
                return false;
            }
        }

        return new LootConditions(context).odds(conditions).chance() > 0F;
    }

    /** Whether the condition needs a block state or this entity that the context does not have. */
    private static boolean demandsAbsent(LootItemCondition condition, LootContext context) {
        if (condition instanceof AllOfCondition allOf) {
            return allOf.terms.stream().anyMatch(term -> demandsAbsent(term, context));
        }

        if (condition instanceof AnyOfCondition anyOf) {
            // Only a disjunction whose every term needs something absent is ruled out.
            return !anyOf.terms.isEmpty() && anyOf.terms.stream().allMatch(term -> demandsAbsent(term, context));
        }

        if (condition instanceof LootItemBlockStatePropertyCondition) {
            return !context.hasParam(LootContextParams.BLOCK_STATE);
        }

        return condition instanceof LootItemEntityPropertyCondition entity
            && entity.entityTarget() == LootContext.EntityTarget.THIS
            && entity.predicate().isPresent()
            && !context.hasParam(LootContextParams.THIS_ENTITY);
    }
}
