// Stand-in for NeoForge 21.1's NeoForgeEventHandler.
package net.neoforged.neoforge.common;

import java.util.*;
import net.neoforged.neoforge.common.loot.*;
import net.neoforged.neoforge.event.*;

public class NeoForgeEventHandler {
	private static LootModifierManager INSTANCE;

	/** On the game bus: each reload gets a fresh manager. */
	public void onResourceReload(AddReloadListenerEvent event) {
		INSTANCE = new LootModifierManager();
		INSTANCE.injectContext(event.getRegistryAccess());
		event.addListener(INSTANCE);
	}

	public static LootModifierManager getLootModifierManager() {
		return Objects.requireNonNull(INSTANCE, "Can not retrieve LootModifierManager until resources have loaded once.");
	}
}
