// Stand-in for Minecraft 1.21.1's SimpleWeightedRandomList.
package net.minecraft.util.random;

import java.util.*;

public class SimpleWeightedRandomList<E> {
	private final List<WeightedEntry.Wrapper<E>> items;

	SimpleWeightedRandomList(List<WeightedEntry.Wrapper<E>> items) {
		this.items = List.copyOf(items);
	}

	public static <E> Builder<E> builder() {
		return new Builder<>();
	}

	public List<WeightedEntry.Wrapper<E>> unwrap() {
		return items;
	}

	public static class Builder<E> {
		private final List<WeightedEntry.Wrapper<E>> result = new ArrayList<>();

		public Builder<E> add(E data, int weight) {
			result.add(WeightedEntry.wrapper(data, weight));
			return this;
		}

		public SimpleWeightedRandomList<E> build() {
			return new SimpleWeightedRandomList<>(result);
		}
	}
}
