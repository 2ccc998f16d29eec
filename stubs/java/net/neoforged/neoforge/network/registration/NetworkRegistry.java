// Stand-in for NeoForge's NetworkRegistry.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.*;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.neoforge.network.handling.*;

public final class NetworkRegistry {
	private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
	}

	private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();

	private NetworkRegistry() {
	}

	static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
		if (PAYLOADS.putIfAbsent(type.id(), new Registration<>(codec, handler, version)) != null) {
			throw new IllegalStateException("Payload " + type.id() + " registered twice");
		}
	}

	/** Writes the payload into a buffer with its codec, reads it back, and hands it to the client's handler. */
	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void sendToClient(ServerPlayer player, T payload) {
		Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type().id());
		if (registration == null) {
			throw new IllegalStateException("Payload " + payload.type().id() + " was never registered");
		}
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.server.registryAccess());
		registration.codec().encode(buffer, payload);
		T received = registration.codec().decode(buffer);
		if (buffer.isReadable()) {
			throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
		}
		// The handler's context gives the server player, whereas NeoForge's client-side context
		// gives the client's own player.
		registration.handler().handle(received, () -> (Player) player);
	}
}
