/*
 * Merges loot-source data from the handlers of whichever supported mods are loaded. mobLoot
 * concatenates every handler's list in handler order. sourceName returns the first name any
 * handler supplies. The handler list is built lazily on first use from ModList checks, then reused
 * for all later calls.
 */
package cy.jdkdigital.jeistuff.compat;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModList;

/*
 * Aggregates the compat handlers of the loaded mods
 */
public final class Compat {
    /**
     * Stays null until the first call to handlers(), which fills it once.
     */
    private static List<LootSources> handlers;

    private Compat() {
    }

    public static List<LootSources.Source> mobLoot(ServerLevel level) {
        List<LootSources.Source> out = new ArrayList<>();
        for (LootSources handler : handlers()) {
            out.addAll(handler.mobLoot(level));
        }
        return out;
    }

    /**
     * Handlers are asked in list order and the first non-empty answer wins; with no handlers the
     * result is empty.
     */
    public static Optional<Component> sourceName(ResourceLocation source) {
        for (LootSources handler : handlers()) {
            Optional<Component> name = handler.sourceName(source);
            if (name.isPresent()) {
                return name;
            }
        }
        return Optional.empty();
    }

    private static List<LootSources> handlers() {
        if (handlers == null) {
            handlers = build();
        }
        return handlers;
    }

    private static List<LootSources> build() {
        List<LootSources> list = new ArrayList<>();
        // One check per supported mod
        if (ModList.get().isLoaded("cobblemon")) {
            list.add(new CobblemonCompat());
        }
        JeiStuff.LOGGER.debug("JEIStuff {} compat handlers active", list.size());
        // An unmodifiable copy, so the cached list cannot change after it is built.
        return List.copyOf(list);
    }
}
