// Stand-in for Minecraft 1.21.1's LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
	public static class Builder {
		private final ServerLevel level;
		private final Map<LootContextParam<?>, Object> params = new HashMap<>();

		public Builder(ServerLevel level) {
			this.level = level;
		}

		public <T> Builder withParameter(LootContextParam<T> param, T value) {
			params.put(param, value);
			return this;
		}

		public LootParams create(LootContextParamSet paramSet) {
			if (!paramSet.getAllowed().containsAll(params.keySet()) || !params.keySet().containsAll(paramSet.getRequired())) {
				throw new IllegalArgumentException("Parameters " + params.keySet() + " do not fit " + paramSet.getAllowed());
			}
			// Luck is always 0 here, since this builder has no withLuck as Minecraft's does.
			return new LootParams(level, new HashMap<>(params), 0);
		}
	}
}
