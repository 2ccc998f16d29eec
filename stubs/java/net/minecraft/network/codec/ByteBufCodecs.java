// Stand-in for Minecraft 1.21.1's ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.resources.*;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> {
		int rest = value;
		while ((rest & ~0x7F) != 0) {
			buffer.writeByte(rest & 0x7F | 0x80);
			rest >>>= 7;
		}
		buffer.writeByte(rest);
	}, buffer -> {
		int value = 0;
		int shift = 0;
		byte part;
		// There is no five-byte limit here; the real decoder throws on longer VarInts.
		do {
			part = buffer.readByte();
			value |= (part & 0x7F) << shift;
			shift += 7;
		} while ((part & 0x80) != 0);
		return value;
	});
	StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, value) -> {
		// There is no length limit here, unlike the real codec's maximum.
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		VAR_INT.encode(buffer, bytes.length);
		buffer.writeBytes(bytes);
	}, buffer -> {
		byte[] bytes = new byte[VAR_INT.decode(buffer)];
		buffer.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	});

	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return codec -> StreamCodec.of((buffer, values) -> {
			VAR_INT.encode(buffer, values.size());
			values.forEach(value -> codec.encode(buffer, value));
		}, buffer -> {
			int size = VAR_INT.decode(buffer);
			List<V> values = new ArrayList<>(size);
			for (int i = 0; i < size; i++) {
				values.add(codec.decode(buffer));
			}
			return values;
		});
	}

	static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
		return StreamCodec.of((buffer, value) -> {
			buffer.writeBoolean(value.isPresent());
			value.ifPresent(present -> codec.encode(buffer, present));
		}, buffer -> buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty());
	}

	/** An entry of a registry of the connection's registry access, sent by its id. */
	static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
		// The entry is sent as a resource location here; the real codec writes a numeric registry
		// id.
		return StreamCodec.of((buffer, value) -> ResourceLocation.STREAM_CODEC.encode(buffer, buffer.registryAccess().registryOrThrow(key).getKey(value)),
				buffer -> buffer.registryAccess().registryOrThrow(key).get(ResourceLocation.STREAM_CODEC.decode(buffer)));
	}

	static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> key) {
		// Likewise sent by location, not by numeric id.
		return StreamCodec.of((buffer, value) -> ResourceLocation.STREAM_CODEC.encode(buffer, value.unwrapKey().orElseThrow().location()),
				buffer -> buffer.registryAccess().registryOrThrow(key).getHolderOrThrow(ResourceKey.create(key, ResourceLocation.STREAM_CODEC.decode(buffer))));
	}
}
