// Stand-in for Minecraft 1.21.1's MinecraftServer.
package net.minecraft.server;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.*;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private RegistryAccess registryAccess;
	private ReloadableServerRegistries.Holder reloadableRegistries;

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	@Nullable
	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	/**
	 * The game creates its levels itself at start; here callers add them, and a second level with
	 * the same dimension replaces it.
	 */
	public void addLevel(ServerLevel level) {
		levels.put(level.dimension(), level);
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public ReloadableServerRegistries.Holder reloadableRegistries() {
		return reloadableRegistries;
	}

	/** The registries read from the data packs, set at start and on each reload. */
	public void setRegistries(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
		this.reloadableRegistries = new ReloadableServerRegistries.Holder(registryAccess);
	}

	public PlayerList getPlayerList() {
		return playerList;
	}
}
