package cy.jdkdigital.jeistuff.compat;

import cy.jdkdigital.jeistuff.loot.LootDrop;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

/*
 * A source of extra loot from another mod, every method has a neutral default.
 */
public interface LootSources {
    /*
     * The drops of the mobs this handler knows about.
     */
    default List<Source> mobLoot(ServerLevel level) {
        return List.of();
    }

    // Empty when this handler does not know the source
    default Optional<Component> sourceName(ResourceLocation source) {
        return Optional.empty();
    }

    record Source(ResourceLocation id, List<LootDrop> drops) {
    }
}
