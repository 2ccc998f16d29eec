// Stand-in for Minecraft 1.21.1's Font.
package net.minecraft.client.gui;

import net.minecraft.network.chat.*;

public class Font {
	public final int lineHeight = 9;

	/** Advance of a character in pixels (glyph width plus one), as in the default ASCII font. */
	private static int charWidth(int c) {
		return switch (c) {
			case 'i', 'l', '!', '.', ',', ':', ';', '|', '\'' -> 2;
			case ' ', 't', 'I' -> 4;
			case 'f', 'k' -> 5;
			default -> 6;
		};
	}

	public int width(String text) {
		return text.chars().map(Font::charWidth).sum();
	}

	public int width(Component text) {
		return width(text.getString());
	}

	/** The longest start of the text that fits in the width. */
	public String plainSubstrByWidth(String text, int maxWidth) {
		int end = 0;
		int width = 0;
		while (end < text.length() && (width += charWidth(text.charAt(end))) <= maxWidth) {
			end++;
		}
		return text.substring(0, end);
	}
}
