// Stand-in for Minecraft 1.21.1's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class DamageSources {
	private static final ResourceKey<DamageType> GENERIC = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("generic"));
	private final DamageSource generic;

	public DamageSources(RegistryAccess registryAccess) {
		// minecraft:generic from the level's damage types; a bare one when the world defines none.
		generic = new DamageSource(registryAccess.<DamageType>registry(Registries.DAMAGE_TYPE).flatMap(types -> types.getHolder(GENERIC))
				.<Holder<DamageType>>map(holder -> holder).orElseGet(() -> Holder.direct(new DamageType("generic"))));
	}

	public DamageSource generic() {
		return generic;
	}
}
