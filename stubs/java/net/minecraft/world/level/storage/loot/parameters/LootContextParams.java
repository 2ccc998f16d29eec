// Stand-in for Minecraft 1.21.1's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

/**
 * The game also defines block entity, enchantment level and enchantment active parameters, which
 * this stub lacks.
 */
public class LootContextParams {
	public static final LootContextParam<Entity> THIS_ENTITY = create("this_entity");
	public static final LootContextParam<Player> LAST_DAMAGE_PLAYER = create("last_damage_player");
	public static final LootContextParam<DamageSource> DAMAGE_SOURCE = create("damage_source");
	public static final LootContextParam<Entity> ATTACKING_ENTITY = create("attacking_entity");
	public static final LootContextParam<Entity> DIRECT_ATTACKING_ENTITY = create("direct_attacking_entity");
	public static final LootContextParam<Vec3> ORIGIN = create("origin");
	public static final LootContextParam<BlockState> BLOCK_STATE = create("block_state");
	public static final LootContextParam<ItemStack> TOOL = create("tool");
	public static final LootContextParam<Float> EXPLOSION_RADIUS = create("explosion_radius");

	private static <T> LootContextParam<T> create(String id) {
		return new LootContextParam<>(ResourceLocation.withDefaultNamespace(id));
	}
}
