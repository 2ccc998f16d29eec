// Stand-in for Minecraft 1.21.1's EntityTypePredicate.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.entity.*;

public record EntityTypePredicate(HolderSet<EntityType<?>> types) {
	public static final Codec<EntityTypePredicate> CODEC = RegistryCodecs.homogeneousList(Registries.ENTITY_TYPE).xmap(EntityTypePredicate::new, p -> p.types);

	public boolean matches(EntityType<?> type) {
		return types.stream().anyMatch(holder -> holder.value() == type);
	}
}
