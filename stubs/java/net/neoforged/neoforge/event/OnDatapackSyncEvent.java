// Stand-in for NeoForge's OnDatapackSyncEvent.
package net.neoforged.neoforge.event;

import java.util.stream.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.neoforged.bus.api.*;
import org.jetbrains.annotations.*;

public class OnDatapackSyncEvent extends Event {
	private final PlayerList playerList;
	private final @Nullable ServerPlayer player;

	public OnDatapackSyncEvent(PlayerList playerList, @Nullable ServerPlayer player) {
		this.playerList = playerList;
		this.player = player;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	@Nullable
	public ServerPlayer getPlayer() {
		return player;
	}

	public Stream<ServerPlayer> getRelevantPlayers() {
		return player == null ? playerList.getPlayers().stream() : Stream.of(player);
	}
}
