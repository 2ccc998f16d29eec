// Stand-in for Minecraft 1.21.1's Holder.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public interface Holder<T> {
	T value();

	Optional<ResourceKey<T>> unwrapKey();

	boolean is(TagKey<T> tag);

	Stream<TagKey<T>> tags();

	static <T> Holder<T> direct(T value) {
		return new Direct<>(value);
	}

	record Direct<T>(T value) implements Holder<T> {
		@Override
		public Optional<ResourceKey<T>> unwrapKey() {
			return Optional.empty();
		}

		@Override
		public boolean is(TagKey<T> tag) {
			return false;
		}

		@Override
		public Stream<TagKey<T>> tags() {
			return Stream.of();
		}
	}

	class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;
		/**
		 * Starts as no tags, so is gives false before bindTags, unlike Minecraft, which throws
		 * when tags are unbound.
		 */
		private Set<TagKey<T>> tags = Set.of();

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public ResourceKey<T> key() {
			return key;
		}

		@Override
		public T value() {
			return value;
		}

		@Override
		public Optional<ResourceKey<T>> unwrapKey() {
			return Optional.of(key);
		}

		@Override
		public boolean is(TagKey<T> tag) {
			return tags.contains(tag);
		}

		@Override
		public Stream<TagKey<T>> tags() {
			return tags.stream();
		}

		public void bindTags(Set<TagKey<T>> tags) {
			this.tags = Set.copyOf(tags);
		}

		// One reference per key in a registry: equal by key, so references made again on reload match
		@Override
		public boolean equals(Object other) {
			return other instanceof Reference<?> reference && key.equals(reference.key);
		}

		@Override
		public int hashCode() {
			return key.hashCode();
		}

		@Override
		public String toString() {
			return "Reference{" + key + "=" + value + "}";
		}
	}
}
