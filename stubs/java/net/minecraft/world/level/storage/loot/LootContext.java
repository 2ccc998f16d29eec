// Stand-in for Minecraft 1.21.1's LootContext (with NeoForge's queried table id).
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.neoforged.neoforge.common.loot.*;

public class LootContext {
	private final LootParams params;
	private final RandomSource random;
	final Set<LootTable> visited = new HashSet<>();
	private ResourceLocation queriedLootTableId;

	LootContext(LootParams params, RandomSource random) {
		this.params = params;
		this.random = random;
	}

	public boolean hasParam(LootContextParam<?> param) {
		return params.params().containsKey(param);
	}

	/** Throws NoSuchElementException(param id) when absent. */
	public <T> T getParam(LootContextParam<T> param) {
		return Optional.ofNullable(getParamOrNull(param)).orElseThrow(() -> new NoSuchElementException(param.name().toString()));
	}

	@SuppressWarnings("unchecked")
	public <T> T getParamOrNull(LootContextParam<T> param) {
		return (T) params.params().get(param);
	}

	public RandomSource getRandom() {
		return random;
	}

	public float getLuck() {
		return params.luck();
	}

	public ServerLevel getLevel() {
		return params.level();
	}

	/** NeoForge: only the first id given is kept. */
	public void setQueriedLootTableId(ResourceLocation id) {
		if (queriedLootTableId == null) {
			queriedLootTableId = id;
		}
	}

	public ResourceLocation getQueriedLootTableId() {
		return queriedLootTableId == null ? LootTableIdCondition.UNKNOWN_LOOT_TABLE : queriedLootTableId;
	}

	public static class Builder {
		private final LootParams params;
		private RandomSource random;

		public Builder(LootParams params) {
			this.params = params;
			random = params.level().getRandom();
		}

		/** A seed of 0 keeps the level's random: the stand-in keeps no random sequences. */
		public Builder withOptionalRandomSeed(long seed) {
			if (seed != 0L) {
				random = RandomSource.create(seed);
			}
			return this;
		}

		public LootContext create(Optional<ResourceLocation> sequence) {
			// The sequence id is ignored. When no seed was set, Minecraft draws from that named
			// sequence of the level instead of the level's random.
			return new LootContext(params, random);
		}
	}

	public enum EntityTarget {
		THIS(LootContextParams.THIS_ENTITY), ATTACKER(LootContextParams.ATTACKING_ENTITY),
		DIRECT_ATTACKER(LootContextParams.DIRECT_ATTACKING_ENTITY), ATTACKING_PLAYER(LootContextParams.LAST_DAMAGE_PLAYER);

		/**
		 * Here an unknown name makes valueOf throw IllegalArgumentException, where Minecraft's
		 * enum codec returns a decode error.
		 */
		public static final Codec<EntityTarget> CODEC = Codec.STRING.xmap(name -> valueOf(name.toUpperCase(Locale.ROOT)), target -> target.name().toLowerCase(Locale.ROOT));
		public final LootContextParam<? extends Entity> param;

		EntityTarget(LootContextParam<? extends Entity> param) {
			this.param = param;
		}
	}
}
