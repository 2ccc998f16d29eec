// Stand-in for Minecraft 1.21.1's HolderSet.
package net.minecraft.core;

import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.tags.*;

public interface HolderSet<T> extends Iterable<Holder<T>> {
	Stream<Holder<T>> stream();

	int size();

	Holder<T> get(int index);

	boolean contains(Holder<T> holder);

	Either<TagKey<T>, List<Holder<T>>> unwrap();

	Optional<TagKey<T>> unwrapKey();

	@SafeVarargs
	static <T> Direct<T> direct(Holder<T>... contents) {
		return new Direct<>(List.of(contents));
	}

	static <T> Direct<T> direct(List<? extends Holder<T>> contents) {
		return new Direct<>(List.copyOf(contents));
	}

	abstract class ListBacked<T> implements HolderSet<T> {
		protected abstract List<Holder<T>> contents();

		@Override
		public Stream<Holder<T>> stream() {
			return contents().stream();
		}

		@Override
		public int size() {
			return contents().size();
		}

		@Override
		public Holder<T> get(int index) {
			return contents().get(index);
		}

		@Override
		public boolean contains(Holder<T> holder) {
			return contents().contains(holder);
		}

		@Override
		public Iterator<Holder<T>> iterator() {
			return contents().iterator();
		}
	}

	final class Direct<T> extends ListBacked<T> {
		private final List<Holder<T>> contents;

		Direct(List<Holder<T>> contents) {
			this.contents = contents;
		}

		@Override
		protected List<Holder<T>> contents() {
			return contents;
		}

		@Override
		public Either<TagKey<T>, List<Holder<T>>> unwrap() {
			return Either.right(contents);
		}

		@Override
		public Optional<TagKey<T>> unwrapKey() {
			return Optional.empty();
		}
	}

	class Named<T> extends ListBacked<T> {
		private final TagKey<T> key;
		/**
		 * Starts empty, so an unbound tag reads as holding nothing, unlike Minecraft, which throws
		 * when an unbound tag is read.
		 */
		private List<Holder<T>> contents = List.of();

		public Named(TagKey<T> key) {
			this.key = key;
		}

		public TagKey<T> key() {
			return key;
		}

		public void bind(List<Holder<T>> contents) {
			this.contents = List.copyOf(contents);
		}

		@Override
		protected List<Holder<T>> contents() {
			return contents;
		}

		@Override
		public Either<TagKey<T>, List<Holder<T>>> unwrap() {
			return Either.left(key);
		}

		@Override
		public Optional<TagKey<T>> unwrapKey() {
			return Optional.of(key);
		}
	}
}
