// Stand-in for Minecraft 1.21.1's Villager.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Villager extends Mob {
	public Villager(EntityType<? extends Villager> type, Level level) {
		super(type, level);
	}

	// Vanilla's trade listings may read it; the stand-in's do not.
	public void setVillagerData(VillagerData data) {
	}
}
