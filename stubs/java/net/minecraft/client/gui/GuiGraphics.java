// Stand-in for Minecraft 1.21.1's GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.network.chat.*;

public class GuiGraphics {
	/** A text drawn at x, y (translated by the pose) with an ARGB colour. */
	public record Text(String text, int x, int y, int color) {
	}

	/** A rectangle filled from (x1, y1) to (x2, y2), translated by the pose. */
	public record Fill(int x1, int y1, int x2, int y2, int color) {
	}

	private final PoseStack pose = new PoseStack();
	public final List<Text> texts = new ArrayList<>();
	public final List<Fill> fills = new ArrayList<>();

	public PoseStack pose() {
		return pose;
	}

	private int at(int axis) {
		return (int) Math.round(pose.translation()[axis]);
	}

	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
		texts.add(new Text(text, x + at(0), y + at(1), color));
		return x + font.width(text) + (dropShadow ? 1 : 0);
	}

	public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		return drawString(font, text.getString(), x, y, color, dropShadow);
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		fills.add(new Fill(x1 + at(0), y1 + at(1), x2 + at(0), y2 + at(1), color));
	}
}
