package cy.jdkdigital.jeistuff.loot;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;

/**
 * A chance together with a certainty flag and the requirements that come with it.
 */
record Odds(float chance, boolean certain, Set<Component> requirements) {

    static final Odds CERTAIN = new Odds(1, true, Set.of());

    static Odds of(float chance) {
        return new Odds(chance, true, Set.of());
    }

    /** Over independent pieces - chances multiply, requirements accumulate */
    Odds and(Odds other) {
        return new Odds(chance * other.chance, certain && other.certain, union(requirements, other.requirements));
    }

    /**
     * Union in encounter order; returns one side unchanged when the other is empty.
     */
    static Set<Component> union(Set<Component> first, Set<Component> second) {
        if (first.isEmpty()) {
            return second;
        }
        if (second.isEmpty()) {
            return first;
        }

        Set<Component> all = new LinkedHashSet<>(first);
        all.addAll(second);
        return all;
    }
}
