// Stand-in for Minecraft 1.21.1's EntityFlagsPredicate.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.world.entity.*;

/**
 * Reads only is_on_fire, unlike Minecraft's several flags.
 */
public record EntityFlagsPredicate(Optional<Boolean> isOnFire) {
	public static final Codec<EntityFlagsPredicate> CODEC = Codec.BOOL.optionalFieldOf("is_on_fire").xmap(EntityFlagsPredicate::new, p -> p.isOnFire).codec();

	public boolean matches(Entity entity) {
		return isOnFire.isEmpty() || entity.isOnFire() == isOnFire.get();
	}
}
