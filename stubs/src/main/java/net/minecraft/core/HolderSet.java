// Stand-in for Minecraft 1.21.1 (net.minecraft.core.HolderSet): plain, only what the mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>>
{
	Stream<Holder<T>> stream();
	int size();

	/** The members of a tag. */
	class Named<T> implements HolderSet<T>
	{
		private final TagKey<T> key;
		private final List<Holder<T>> contents;

		public Named(TagKey<T> key, List<Holder<T>> contents) { this.key = key; this.contents = List.copyOf(contents); }
		public TagKey<T> key() { return this.key; }
		@Override public Stream<Holder<T>> stream() { return this.contents.stream(); }
		@Override public int size() { return this.contents.size(); }
		@Override public Iterator<Holder<T>> iterator() { return this.contents.iterator(); }
	}
}
