// Stand-in for Minecraft 1.21.1's ComponentContents.
package net.minecraft.network.chat;

public interface ComponentContents {
	/** The text of these contents in the current language. */
	String resolve();
}
