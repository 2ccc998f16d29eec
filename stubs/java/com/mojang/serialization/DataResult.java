// Stand-in for Mojang DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

public final class DataResult<R> {
	private final R result;
	private final String error;

	private DataResult(R result, String error) {
		this.result = result;
		this.error = error;
	}

	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(result, null);
	}

	public static <R> DataResult<R> error(Supplier<String> message) {
		return new DataResult<>(null, message.get());
	}

	public Optional<R> result() {
		return error == null ? Optional.ofNullable(result) : Optional.empty();
	}

	public Optional<String> error() {
		return Optional.ofNullable(error);
	}

	public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
		return error == null ? success(function.apply(result)) : new DataResult<>(null, error);
	}

	/**
	 * Errors hold no partial value here, so this is empty where DataFixerUpper returns an error's
	 * partial result.
	 */
	public Optional<R> resultOrPartial(Consumer<String> onError) {
		if (error != null) {
			onError.accept(error);
		}
		return result();
	}

	public R getOrThrow() {
		if (error != null) {
			throw new IllegalStateException(error);
		}
		return result;
	}
}
