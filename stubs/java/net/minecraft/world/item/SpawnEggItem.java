// Stand-in for Minecraft 1.21.1's SpawnEggItem.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.*;

public class SpawnEggItem extends Item {
	private static final Map<EntityType<? extends Mob>, SpawnEggItem> BY_ID = new IdentityHashMap<>();

	public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
		super(properties);
		BY_ID.put(defaultType, this);
	}

	@Nullable
	public static SpawnEggItem byId(@Nullable EntityType<?> type) {
		Items.AIR.getClass(); // the vanilla eggs register with the vanilla items
		return BY_ID.get(type);
	}
}
