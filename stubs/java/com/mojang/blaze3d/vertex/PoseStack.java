// Stand-in for Minecraft 1.21.1's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class PoseStack {
	private final Deque<double[]> poses = new ArrayDeque<>(List.of(new double[2]));

	public void pushPose() {
		poses.push(poses.peek().clone());
	}

	public void popPose() {
		poses.pop();
	}

	public void translate(double x, double y, double z) {
		double[] pose = poses.peek();
		pose[0] += x;
		pose[1] += y;
	}

	/** The current translation {x, y}; depth is not kept. */
	public double[] translation() {
		return poses.peek().clone();
	}
}
