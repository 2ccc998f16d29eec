// Stand-in for Minecraft 1.21.1's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.*;

// Stand-in: only the level's generic source is made, which no entity causes.
public record DamageSource(Holder<DamageType> type) {
	@Nullable
	public Entity getEntity() {
		return null;
	}

	@Nullable
	public Entity getDirectEntity() {
		return null;
	}

	public boolean is(TagKey<DamageType> tag) {
		return type.is(tag);
	}
}
