// Stand-in for NeoForge 21.1's NeoForgeDataMaps.
package net.neoforged.neoforge.registries.datamaps.builtin;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.npc.*;
import net.neoforged.neoforge.registries.datamaps.*;

public class NeoForgeDataMaps {
	public static final DataMapType<VillagerProfession, RaidHeroGift> RAID_HERO_GIFTS = DataMapType.builder(
			ResourceLocation.fromNamespaceAndPath("neoforge", "raid_hero_gifts"), Registries.VILLAGER_PROFESSION, RaidHeroGift.CODEC).build();
}
