// Stand-in for Minecraft 1.21.1's HeightProvider.
package net.minecraft.world.level.levelgen.heightproviders;

// Stand-in: the mod reads the providers' settings and never samples them.
public abstract class HeightProvider {
}
