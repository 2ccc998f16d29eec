// Stand-in for Minecraft 1.21.1's DamageSourcePredicate.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.damagesource.*;

/**
 * Has no is_direct field, unlike Minecraft's predicate, which can also require the damage to be
 * direct.
 */
public record DamageSourcePredicate(List<TagPredicate<DamageType>> tags, Optional<EntityPredicate> directEntity, Optional<EntityPredicate> sourceEntity) {
	public static final Codec<DamageSourcePredicate> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			TagPredicate.codec(Registries.DAMAGE_TYPE).listOf().optionalFieldOf("tags", List.of()).forGetter(p -> p.tags),
			EntityPredicate.CODEC.optionalFieldOf("direct_entity").forGetter(p -> p.directEntity),
			EntityPredicate.CODEC.optionalFieldOf("source_entity").forGetter(p -> p.sourceEntity)
	).apply(instance, DamageSourcePredicate::new));

	public boolean matches(DamageSource source) {
		return tags.stream().allMatch(tag -> source.is(tag.tag()) == tag.expected())
				&& directEntity.map(p -> p.matches(source.getDirectEntity())).orElse(true)
				&& sourceEntity.map(p -> p.matches(source.getEntity())).orElse(true);
	}
}
