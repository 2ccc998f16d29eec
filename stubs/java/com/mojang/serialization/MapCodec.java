// Stand-in for Mojang DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.*;
import java.util.function.*;

public abstract class MapCodec<A> {
	public interface Writer<A> {
		void write(DynamicOps<?> ops, A value, JsonObject into);
	}

	public abstract void write(DynamicOps<?> ops, A value, JsonObject into);

	/**
	 * Reads a JSON object straight to the value; DataFixerUpper's MapCodec decodes any format's
	 * MapLike into a DataResult.
	 */
	public abstract A read(DynamicOps<?> ops, JsonObject from);

	public static <A> MapCodec<A> of(Writer<A> writer, BiFunction<DynamicOps<?>, JsonObject, A> reader) {
		return new MapCodec<>() {
			@Override
			public void write(DynamicOps<?> ops, A value, JsonObject into) {
				writer.write(ops, value, into);
			}

			@Override
			public A read(DynamicOps<?> ops, JsonObject from) {
				return reader.apply(ops, from);
			}
		};
	}

	public static <A> MapCodec<A> unit(A value) {
		return of((ops, ignored, into) -> {}, (ops, from) -> value);
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(getter, this);
	}

	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of((ops, value, into) -> write(ops, from.apply(value), into), (ops, map) -> to.apply(read(ops, map)));
	}

	public Codec<A> codec() {
		return Codec.of((ops, value) -> {
			JsonObject object = new JsonObject();
			write(ops, value, object);
			return object;
		}, (ops, json) -> read(ops, json.getAsJsonObject()));
	}
}
