// Stand-in for Minecraft 1.21.1's LootContextParamSet.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.*;

public class LootContextParamSet {
	private final Set<LootContextParam<?>> required;
	private final Set<LootContextParam<?>> allowed = new HashSet<>();

	LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
		this.required = required;
		allowed.addAll(required);
		allowed.addAll(optional);
	}

	public Set<LootContextParam<?>> getRequired() {
		return required;
	}

	public Set<LootContextParam<?>> getAllowed() {
		return allowed;
	}
}
