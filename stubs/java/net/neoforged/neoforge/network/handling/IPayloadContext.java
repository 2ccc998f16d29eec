// Stand-in for NeoForge's IPayloadContext.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.*;

public interface IPayloadContext {
	Player player();

	/** Runs the task on the receiving side's main thread, here at once. */
	default void enqueueWork(Runnable task) {
		task.run();
	}
}
