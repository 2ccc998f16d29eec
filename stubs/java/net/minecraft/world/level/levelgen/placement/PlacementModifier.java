// Stand-in for Minecraft 1.21.1's PlacementModifier.
package net.minecraft.world.level.levelgen.placement;

public abstract class PlacementModifier {
}
