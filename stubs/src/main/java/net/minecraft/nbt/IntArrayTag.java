// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.IntArrayTag): plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.Arrays;

public final class IntArrayTag implements Tag
{
	private final int[] data;
	public IntArrayTag(int[] data) { this.data = data; }
	public int[] getAsIntArray() { return this.data; }
	@Override public byte getId() { return TAG_INT_ARRAY; }
	@Override public Tag copy() { return new IntArrayTag(this.data.clone()); }
	@Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, this.data); }
	@Override public int hashCode() { return Arrays.hashCode(this.data); }
	/**
	 * Prints [I;[1, 2]] here, where Minecraft's SNBT form is [I;1,2].
	 */
	@Override public String toString() { return "[I;" + Arrays.toString(this.data) + "]"; }
}
