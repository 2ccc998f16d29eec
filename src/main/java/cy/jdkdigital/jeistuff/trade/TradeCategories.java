/*
 * Defines the two fixed trade categories, villager and wandering trader, each pairing an id in the
 * jeistuff namespace with an icon item and a row count of 5. ALL lists them in that order.
 */
package cy.jdkdigital.jeistuff.trade;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The recipe categories trade hints belong to.
 */
public final class TradeCategories
{
    public static final Entry VILLAGER = new Entry(id("villager_trade"), Items.EMERALD, 5);
    public static final Entry WANDERING_TRADER = new Entry(id("wandering_trade"), Items.WANDERING_TRADER_SPAWN_EGG, 5);

    public static final List<Entry> ALL = List.of(VILLAGER, WANDERING_TRADER);

    private TradeCategories()
    {
    }

    public record Entry(ResourceLocation id, Item icon, int rows)
    {
    }

    /**
     * Every category id shares the jeistuff namespace, so entries differ only in the path.
     */
    private static ResourceLocation id(String path)
    {
        return ResourceLocation.fromNamespaceAndPath("jeistuff", path);
    }
}
