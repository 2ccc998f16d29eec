// Stand-in for NeoForge 21.1's NeoForgeRegistries.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.common.loot.*;

public class NeoForgeRegistries {
	public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = BuiltInRegistries.registerSimple(
			ResourceKey.createRegistryKey(ResourceLocation.parse("neoforge:global_loot_modifier_serializers")));

	static {
		// NeoForgeMod's own modifier type.
		Registry.register(GLOBAL_LOOT_MODIFIER_SERIALIZERS, ResourceLocation.parse("neoforge:add_table"), AddTableLootModifier.CODEC);
	}
}
