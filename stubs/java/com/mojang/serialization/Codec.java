// Stand-in for Mojang DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;

public interface Codec<A> {
	/**
	 * INT and FLOAT read numeric strings such as "5" through Gson here, while DataFixerUpper's
	 * JsonOps gives an error for a non-number.
	 */
	Codec<Integer> INT = of((ops, value) -> new JsonPrimitive(value), (ops, json) -> json.getAsJsonPrimitive().getAsInt());
	Codec<Float> FLOAT = of((ops, value) -> new JsonPrimitive(value), (ops, json) -> json.getAsJsonPrimitive().getAsFloat());
	/**
	 * Any primitive other than a boolean goes through Boolean.parseBoolean here, so the number 1
	 * reads as false; DataFixerUpper's JsonOps reads a nonzero number as true and rejects strings.
	 */
	Codec<Boolean> BOOL = of((ops, value) -> new JsonPrimitive(value), (ops, json) -> json.getAsJsonPrimitive().getAsBoolean());
	Codec<String> STRING = of((ops, value) -> new JsonPrimitive(value), (ops, json) -> {
		if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
			throw new IllegalArgumentException("Not a string: " + json);
		}
		return json.getAsString();
	});

	/** Writes the value as JSON; throws when it cannot. */
	JsonElement write(DynamicOps<?> ops, A value);

	/** Reads a value from JSON; throws when it cannot. */
	A read(DynamicOps<?> ops, JsonElement json);

	static <A> Codec<A> of(BiFunction<DynamicOps<?>, A, JsonElement> writer, BiFunction<DynamicOps<?>, JsonElement, A> reader) {
		return new Codec<>() {
			@Override
			public JsonElement write(DynamicOps<?> ops, A value) {
				return writer.apply(ops, value);
			}

			@Override
			public A read(DynamicOps<?> ops, JsonElement json) {
				return reader.apply(ops, json);
			}
		};
	}

	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
		try {
			return DataResult.success(JsonOps.INSTANCE.convertTo(ops, write(ops, input)));
		} catch (RuntimeException e) {
			return DataResult.error(() -> "Cannot encode " + input + ": " + e.getMessage());
		}
	}

	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
		try {
			return DataResult.success(read(ops, ops.convertTo(JsonOps.INSTANCE, input)));
		} catch (RuntimeException e) {
			return DataResult.error(() -> "Cannot parse " + input + ": " + e.getMessage());
		}
	}

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.of((ops, value, map) -> map.add(name, write(ops, value)), (ops, map) -> {
			if (!map.has(name)) {
				throw new IllegalArgumentException("No key " + name + " in " + map);
			}
			return read(ops, map.get(name));
		});
	}

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return MapCodec.of((ops, value, map) -> value.ifPresent(present -> map.add(name, write(ops, present))),
				(ops, map) -> map.has(name) ? Optional.of(read(ops, map.get(name))) : Optional.empty());
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), value -> Optional.of(value).filter(v -> !v.equals(defaultValue)));
	}

	default Codec<List<A>> listOf() {
		return list(this);
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of((ops, value) -> write(ops, from.apply(value)), (ops, json) -> to.apply(read(ops, json)));
	}

	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
		return of((ops, value) -> write(ops, from.apply(value)), (ops, json) -> to.apply(read(ops, json)).getOrThrow());
	}

	/** A codec that reads the type under typeKey and the rest of the object with that type's codec. */
	@SuppressWarnings("unchecked")
	default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
		return of((ops, value) -> {
			A kind = type.apply(value);
			JsonObject map = new JsonObject();
			map.add(typeKey, write(ops, kind));
			((MapCodec<E>) codec.apply(kind)).write(ops, value, map);
			return map;
		}, (ops, json) -> {
			JsonObject map = json.getAsJsonObject();
			return codec.apply(read(ops, map.get(typeKey))).read(ops, map);
		});
	}

	static Codec<Integer> intRange(int min, int max) {
		return INT.comapFlatMap(value -> value >= min && value <= max
				? DataResult.success(value)
				: DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"), value -> value);
	}

	static <A> Codec<List<A>> list(Codec<A> element) {
		return of((ops, values) -> {
			JsonArray array = new JsonArray();
			values.forEach(value -> array.add(element.write(ops, value)));
			return array;
		}, (ops, json) -> {
			List<A> values = new ArrayList<>();
			json.getAsJsonArray().forEach(item -> values.add(element.read(ops, item)));
			return List.copyOf(values);
		});
	}

	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
		return of((ops, map) -> {
			JsonObject object = new JsonObject();
			map.forEach((key, value) -> object.add(keys.write(ops, key).getAsString(), values.write(ops, value)));
			return object;
		}, (ops, json) -> {
			Map<K, V> map = new LinkedHashMap<>();
			json.getAsJsonObject().entrySet().forEach(entry -> map.put(keys.read(ops, new JsonPrimitive(entry.getKey())), values.read(ops, entry.getValue())));
			return map;
		});
	}
}
