// Stand-in for Minecraft 1.21.1's StreamCodec.
package net.minecraft.network.codec;

import com.mojang.datafixers.util.*;
import java.util.function.*;

public interface StreamCodec<B, V> {
	V decode(B buffer);

	void encode(B buffer, V value);

	static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new StreamCodec<>() {
			@Override
			public V decode(B buffer) {
				return decoder.apply(buffer);
			}

			@Override
			public void encode(B buffer, V value) {
				encoder.accept(buffer, value);
			}
		};
	}

	default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) {
		return operation.apply(this);
	}

	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		return of((buffer, value) -> encode(buffer, from.apply(value)), buffer -> to.apply(decode(buffer)));
	}

	/** Writes the value's type with this codec, then the value with that type's codec. */
	@SuppressWarnings("unchecked")
	default <U> StreamCodec<B, U> dispatch(Function<? super U, ? extends V> type, Function<? super V, ? extends StreamCodec<? super B, ? extends U>> codec) {
		return of((buffer, value) -> {
			V kind = type.apply(value);
			encode(buffer, kind);
			((StreamCodec<? super B, U>) codec.apply(kind)).encode(buffer, value);
		}, buffer -> codec.apply(decode(buffer)).decode(buffer));
	}

	static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> finisher) {
		return of((buffer, value) -> {
			c1.encode(buffer, g1.apply(value));
			c2.encode(buffer, g2.apply(value));
		}, buffer -> finisher.apply(c1.decode(buffer), c2.decode(buffer)));
	}

	static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, Function3<T1, T2, T3, C> finisher) {
		return of((buffer, value) -> {
			c1.encode(buffer, g1.apply(value));
			c2.encode(buffer, g2.apply(value));
			c3.encode(buffer, g3.apply(value));
		}, buffer -> finisher.apply(c1.decode(buffer), c2.decode(buffer), c3.decode(buffer)));
	}

	static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, Function4<T1, T2, T3, T4, C> finisher) {
		return of((buffer, value) -> {
			c1.encode(buffer, g1.apply(value));
			c2.encode(buffer, g2.apply(value));
			c3.encode(buffer, g3.apply(value));
			c4.encode(buffer, g4.apply(value));
		}, buffer -> finisher.apply(c1.decode(buffer), c2.decode(buffer), c3.decode(buffer), c4.decode(buffer)));
	}

	static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5, Function5<T1, T2, T3, T4, T5, C> finisher) {
		return of((buffer, value) -> {
			c1.encode(buffer, g1.apply(value));
			c2.encode(buffer, g2.apply(value));
			c3.encode(buffer, g3.apply(value));
			c4.encode(buffer, g4.apply(value));
			c5.encode(buffer, g5.apply(value));
		}, buffer -> finisher.apply(c1.decode(buffer), c2.decode(buffer), c3.decode(buffer), c4.decode(buffer), c5.decode(buffer)));
	}

	static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5, StreamCodec<? super B, T6> c6, Function<C, T6> g6, Function6<T1, T2, T3, T4, T5, T6, C> finisher) {
		return of((buffer, value) -> {
			c1.encode(buffer, g1.apply(value));
			c2.encode(buffer, g2.apply(value));
			c3.encode(buffer, g3.apply(value));
			c4.encode(buffer, g4.apply(value));
			c5.encode(buffer, g5.apply(value));
			c6.encode(buffer, g6.apply(value));
		}, buffer -> finisher.apply(c1.decode(buffer), c2.decode(buffer), c3.decode(buffer), c4.decode(buffer), c5.decode(buffer), c6.decode(buffer)));
	}

	@FunctionalInterface
	interface CodecOperation<B, S, T> {
		StreamCodec<B, T> apply(StreamCodec<B, S> codec);
	}
}
