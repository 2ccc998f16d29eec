// Stand-in for NeoForge's AddReloadListenerEvent.
package net.neoforged.neoforge.event;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.packs.resources.*;
import net.neoforged.bus.api.*;

public class AddReloadListenerEvent extends Event {
	private final List<PreparableReloadListener> listeners = new ArrayList<>();
	private final RegistryAccess registryAccess;

	public AddReloadListenerEvent(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
	}

	public void addListener(PreparableReloadListener listener) {
		listeners.add(listener);
	}

	public List<PreparableReloadListener> getListeners() {
		return List.copyOf(listeners);
	}

	public RegistryAccess getRegistryAccess() {
		return registryAccess;
	}
}
