// Stand-in for Minecraft 1.21.1's RuleTest.
package net.minecraft.world.level.levelgen.structure.templatesystem;

// Stand-in: the mod reads which states an ore places and never tests what they replace.
public abstract class RuleTest {
}
