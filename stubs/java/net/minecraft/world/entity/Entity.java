// Stand-in for Minecraft 1.21.1's Entity.
package net.minecraft.world.entity;

public abstract class Entity {
	private final EntityType<?> type;

	public Entity(EntityType<?> type) {
		this.type = type;
	}

	public EntityType<?> getType() {
		return type;
	}

	// Nothing sets entities on fire here.
	public boolean isOnFire() {
		return false;
	}
}
