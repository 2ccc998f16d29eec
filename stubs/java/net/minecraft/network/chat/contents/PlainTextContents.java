// Stand-in for Minecraft 1.21.1's PlainTextContents.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.*;

public record PlainTextContents(String text) implements ComponentContents {
	public static final PlainTextContents EMPTY = new PlainTextContents("");

	@Override
	public String resolve() {
		return text;
	}
}
