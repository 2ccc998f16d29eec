// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.registration.*;

public final class PacketDistributor {
	private PacketDistributor() {
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		// Delivers in-process rather than over the player's connection as NeoForge does.
		NetworkRegistry.sendToClient(player, payload);
		for (CustomPacketPayload more : payloads) {
			NetworkRegistry.sendToClient(player, more);
		}
	}
}
