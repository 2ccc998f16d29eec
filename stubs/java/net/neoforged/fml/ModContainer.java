// Stand-in for NeoForge's ModContainer.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.config.*;
import net.neoforged.neoforgespi.language.*;

public class ModContainer {
	private final IModInfo modInfo;
	private final IEventBus eventBus = IEventBus.create();
	private final List<ModConfig> configs = new ArrayList<>();

	public ModContainer(IModInfo modInfo) {
		this.modInfo = modInfo;
	}

	public String getModId() {
		return modInfo.getModId();
	}

	public IModInfo getModInfo() {
		return modInfo;
	}

	public IEventBus getEventBus() {
		return eventBus;
	}

	public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
		configs.add(new ModConfig(type, spec, this));
	}

	public List<ModConfig> getConfigs() {
		return configs;
	}
}
