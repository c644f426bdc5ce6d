// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.ListTag): plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag
{
	private final List<Tag> list = new ArrayList<>();

	public ListTag() {}

	@Override public byte getId() { return TAG_LIST; }
	public int getElementType() { return this.list.isEmpty() ? TAG_END : this.list.get(0).getId(); }
	@Override public Tag get(int i) { return this.list.get(i); }
	@Override public int size() { return this.list.size(); }
	@Override public Tag set(int i, Tag t) { return this.list.set(i, t); }
	/**
	 * Element type is not checked in this stub, while Minecraft's ListTag throws when a tag's type
	 * differs from the list's.
	 */
	@Override public void add(int i, Tag t) { this.list.add(i, t); }
	@Override public Tag remove(int i) { return this.list.remove(i); }
	public CompoundTag getCompound(int i) { return i >= 0 && i < this.size() && this.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
	@Override public ListTag copy() { ListTag c = new ListTag(); for (Tag t : this.list) c.add(t.copy()); return c; }
	@Override public String toString() { return this.list.toString(); }
}
