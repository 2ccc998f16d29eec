// Stand-in for NeoForge 21.1's RaidHeroGift.
package net.neoforged.neoforge.registries.datamaps.builtin;

import com.mojang.serialization.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.*;

public record RaidHeroGift(ResourceKey<LootTable> lootTable) {
	public static final Codec<RaidHeroGift> CODEC = LootTable.KEY_CODEC.fieldOf("loot_table").xmap(RaidHeroGift::new, g -> g.lootTable).codec();
}
