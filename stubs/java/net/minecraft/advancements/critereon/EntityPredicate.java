// Stand-in for Minecraft 1.21.1's EntityPredicate.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.world.entity.*;

/**
 * Checks only type and flags, while Minecraft's also checks location, effects, equipment and more.
 */
public record EntityPredicate(Optional<EntityTypePredicate> entityType, Optional<EntityFlagsPredicate> flags) {
	public static final Codec<EntityPredicate> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			EntityTypePredicate.CODEC.optionalFieldOf("type").forGetter(p -> p.entityType),
			EntityFlagsPredicate.CODEC.optionalFieldOf("flags").forGetter(p -> p.flags)
	).apply(instance, EntityPredicate::new));

	public boolean matches(Entity entity) {
		return entity != null && entityType.map(type -> type.matches(entity.getType())).orElse(true) && flags.map(flag -> flag.matches(entity)).orElse(true);
	}
}
