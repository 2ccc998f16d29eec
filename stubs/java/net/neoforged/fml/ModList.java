// Stand-in for NeoForge's ModList.
package net.neoforged.fml;

import java.util.*;

public final class ModList {
	private static ModList instance = new ModList(List.of());

	private final List<ModContainer> mods;

	private ModList(List<ModContainer> mods) {
		this.mods = List.copyOf(mods);
	}

	public static ModList get() {
		return instance;
	}

	public static void of(List<ModContainer> mods) {
		instance = new ModList(mods);
	}

	public boolean isLoaded(String modId) {
		return getModContainerById(modId).isPresent();
	}

	public Optional<? extends ModContainer> getModContainerById(String modId) {
		return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
	}

}
