// Stand-in for Minecraft 1.21.1 (net.minecraft.core.NonNullList): plain, only what the mod calls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E>
{
	private final List<E> list;
	private final E defaultValue;

	protected NonNullList(List<E> list, E defaultValue) { this.list = list; this.defaultValue = defaultValue; }

	public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>(), null); }
	@SuppressWarnings("unchecked")
	public static <E> NonNullList<E> withSize(int size, E defaultValue) { Object[] a = new Object[size]; Arrays.fill(a, Objects.requireNonNull(defaultValue)); return new NonNullList<>(Arrays.asList((E[]) a), defaultValue); }

	@Override public E get(int i) { return this.list.get(i); }
	@Override public E set(int i, E e) { return this.list.set(i, Objects.requireNonNull(e)); }
	@Override public void add(int i, E e) { this.list.add(i, Objects.requireNonNull(e)); }
	@Override public E remove(int i) { return this.list.remove(i); }
	@Override public int size() { return this.list.size(); }
	@Override public void clear() { if (this.defaultValue == null) super.clear(); else for (int i = 0; i < this.size(); i++) this.set(i, this.defaultValue); }
}
