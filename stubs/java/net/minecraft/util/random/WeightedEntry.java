// Stand-in for Minecraft 1.21.1's WeightedEntry.
package net.minecraft.util.random;

public interface WeightedEntry {
	Weight getWeight();

	static <T> Wrapper<T> wrapper(T data, int weight) {
		return new Wrapper<>(data, Weight.of(weight));
	}

	record Wrapper<T>(T data, Weight weight) implements WeightedEntry {
		@Override
		public Weight getWeight() {
			return weight;
		}
	}
}
