// Stand-in for Minecraft 1.21.1's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import java.util.*;

public class LootContextParamSets {
	public static final LootContextParamSet EMPTY = new LootContextParamSet(Set.of(), Set.of());
	public static final LootContextParamSet CHEST = new LootContextParamSet(Set.of(ORIGIN), Set.of(THIS_ENTITY));
	public static final LootContextParamSet FISHING = new LootContextParamSet(Set.of(ORIGIN, TOOL), Set.of(THIS_ENTITY));
	public static final LootContextParamSet ENTITY = new LootContextParamSet(Set.of(THIS_ENTITY, ORIGIN, DAMAGE_SOURCE), Set.of(ATTACKING_ENTITY, DIRECT_ATTACKING_ENTITY, LAST_DAMAGE_PLAYER));
	public static final LootContextParamSet GIFT = new LootContextParamSet(Set.of(ORIGIN, THIS_ENTITY), Set.of());
	public static final LootContextParamSet PIGLIN_BARTER = new LootContextParamSet(Set.of(THIS_ENTITY), Set.of());
	/**
	 * The game's block set also allows an optional block entity, a parameter this stub lacks.
	 */
	public static final LootContextParamSet BLOCK = new LootContextParamSet(Set.of(BLOCK_STATE, ORIGIN, TOOL), Set.of(THIS_ENTITY, EXPLOSION_RADIUS));
}
