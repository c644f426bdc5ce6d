// Stand-in for Minecraft 1.21.1 (net.minecraft.core.Holder): plain, only what the mod calls.
package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T>
{
	T value();
	default boolean is(TagKey<T> tag) { return false; }
	default Stream<TagKey<T>> tags() { return Stream.empty(); }

	static <T> Holder<T> direct(T value) { return new Direct<>(value); }

	record Direct<T>(T value) implements Holder<T> {}

	/** A registered entry: its key, value and tags. */
	class Reference<T> implements Holder<T>
	{
		private final ResourceKey<T> key;
		private final T value;
		/**
		 * Tags start empty here, so is() and tags() work before binding; Minecraft's Reference
		 * throws until its tags are bound.
		 */
		Set<TagKey<T>> tags = Set.of();

		public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
		public ResourceKey<T> key() { return this.key; }
		@Override public T value() { return this.value; }
		@Override public boolean is(TagKey<T> tag) { return this.tags.contains(tag); }
		@Override public Stream<TagKey<T>> tags() { return this.tags.stream(); }
		public void bindTags(Set<TagKey<T>> tags) { this.tags = Set.copyOf(tags); }
		@Override public String toString() { return "Reference{" + this.key + "=" + this.value + "}"; }
	}
}
