// Stand-in for Minecraft 1.21.1's Minecraft.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.*;
import org.jetbrains.annotations.*;

public class Minecraft {
	private static final Minecraft instance = new Minecraft();

	public final Font font = new Font();
	public @Nullable ClientLevel level;

	public static Minecraft getInstance() {
		return instance;
	}
}
