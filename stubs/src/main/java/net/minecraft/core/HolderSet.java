// Stand-in for Minecraft 1.21.1 (net.minecraft.core.HolderSet): plain, only what the mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>>
{
	/** The members of a tag. */
	class Named<T> implements HolderSet<T>
	{
		private final List<Holder<T>> contents;

		public Named(List<Holder<T>> contents) { this.contents = List.copyOf(contents); }
		@Override public Iterator<Holder<T>> iterator() { return this.contents.iterator(); }
	}
}
