// Stand-in for Mojang DataFixerUpper's JsonOps.
package com.mojang.serialization;

import com.google.gson.*;

public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	protected JsonOps() {
	}

	@Override
	public JsonElement empty() {
		return JsonNull.INSTANCE;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
		// Only JSON targets work here, unlike DataFixerUpper's general conversion.
		if (!(outOps.empty() instanceof JsonElement)) {
			throw new UnsupportedOperationException("Only JSON formats are known");
		}
		return (U) input;
	}
}
