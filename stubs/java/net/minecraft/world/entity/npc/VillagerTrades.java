// Stand-in for Minecraft 1.21.1's VillagerTrades.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.*;
import java.util.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.*;

public class VillagerTrades {
	// Vanilla fills these with its own professions; here the world's content does.
	public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>();
	public static final Int2ObjectMap<ItemListing[]> WANDERING_TRADER_TRADES = new Int2ObjectOpenHashMap<>();

	public interface ItemListing {
		@Nullable
		MerchantOffer getOffer(Entity trader, RandomSource random);
	}

	public static class EmeraldForItems implements ItemListing {
		private final MerchantOffer offer;

		public EmeraldForItems(ItemLike item, int cost, int maxUses, int villagerXp) {
			offer = new MerchantOffer(new ItemStack(item, cost), ItemStack.EMPTY, new ItemStack(Items.EMERALD), maxUses, villagerXp, 0.05F);
		}

		@Override
		public MerchantOffer getOffer(Entity trader, RandomSource random) {
			return offer.copy();
		}
	}

	public static class ItemsForEmeralds implements ItemListing {
		private final MerchantOffer offer;

		public ItemsForEmeralds(Item item, int emeraldCost, int numberOfItems, int maxUses, int villagerXp) {
			offer = new MerchantOffer(new ItemStack(Items.EMERALD, emeraldCost), ItemStack.EMPTY, new ItemStack(item, numberOfItems), maxUses, villagerXp, 0.05F);
		}

		@Override
		public MerchantOffer getOffer(Entity trader, RandomSource random) {
			return offer.copy();
		}
	}
}
