// Stand-in for Minecraft 1.21.1's RegistryCodecs.
package net.minecraft.core;

import com.google.gson.*;
import com.mojang.serialization.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public class RegistryCodecs {
	/** "#tag", an id or a list of ids; an unknown tag is an empty set. */
	public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registryKey) {
		Codec<Holder<E>> element = RegistryFixedCodec.create(registryKey);
		return Codec.of((ops, set) -> set.unwrap().map(tag -> new JsonPrimitive("#" + tag.location()), holders -> element.listOf().write(ops, holders)), (ops, json) -> {
			if (json.isJsonArray()) {
				return HolderSet.direct(element.listOf().read(ops, json));
			}
			if (!json.getAsString().startsWith("#")) {
				return HolderSet.direct(element.read(ops, json));
			}
			TagKey<E> tag = TagKey.create(registryKey, ResourceLocation.parse(json.getAsString().substring(1)));
			return RegistryOps.<E>lookup(ops, registryKey).getTag(tag).<HolderSet<E>>map(named -> named).orElseGet(() -> new HolderSet.Named<>(tag));
		});
	}
}
