// Stand-in for Minecraft 1.21.1's ComponentUtils.
package net.minecraft.network.chat;

import java.util.*;

public final class ComponentUtils {
	private ComponentUtils() {
	}

	public static Component formatList(Collection<? extends Component> elements, Component separator) {
		if (elements.isEmpty()) {
			return Component.empty();
		}
		if (elements.size() == 1) {
			return elements.iterator().next().copy();
		}
		MutableComponent joined = Component.empty();
		boolean first = true;
		for (Component element : elements) {
			if (!first) {
				joined.append(separator);
			}
			joined.append(element);
			first = false;
		}
		return joined;
	}
}
