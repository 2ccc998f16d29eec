// Stand-in for Mojang DataFixerUpper's Either.
package com.mojang.datafixers.util;

import java.util.*;
import java.util.function.*;

public final class Either<L, R> {
	private final L left;
	private final R right;

	private Either(L left, R right) {
		this.left = left;
		this.right = right;
	}

	public static <L, R> Either<L, R> left(L value) {
		return new Either<>(value, null);
	}

	public static <L, R> Either<L, R> right(R value) {
		return new Either<>(null, value);
	}

	public Optional<L> left() {
		return Optional.ofNullable(left);
	}

	public Optional<R> right() {
		return Optional.ofNullable(right);
	}

	public <C> C map(Function<? super L, ? extends C> l, Function<? super R, ? extends C> r) {
		// A left holding null is treated as a right here; DataFixerUpper's Either keeps the side
		// it was built with.
		return left != null ? l.apply(left) : r.apply(right);
	}

	public Either<L, R> ifLeft(Consumer<? super L> consumer) {
		left().ifPresent(consumer);
		return this;
	}

	public Either<L, R> ifRight(Consumer<? super R> consumer) {
		right().ifPresent(consumer);
		return this;
	}

	@Override
	public String toString() {
		return left != null ? "Left[" + left + "]" : "Right[" + right + "]";
	}
}
