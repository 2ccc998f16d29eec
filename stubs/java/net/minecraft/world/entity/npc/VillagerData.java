// Stand-in for Minecraft 1.21.1's VillagerData.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession, int level) {
}
