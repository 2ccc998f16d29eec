// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.DynamicOps; every format here is JSON, which the codecs read and write.
package com.mojang.serialization;

public interface DynamicOps<T> {
	T empty();

	<U> U convertTo(DynamicOps<U> outOps, T input);
}
