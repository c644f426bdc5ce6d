// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.LongArrayTag): plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.Arrays;

public final class LongArrayTag implements Tag
{
	private final long[] data;
	public LongArrayTag(long[] data) { this.data = data; }
	public long[] getAsLongArray() { return this.data; }
	@Override public byte getId() { return TAG_LONG_ARRAY; }
	@Override public Tag copy() { return new LongArrayTag(this.data.clone()); }
	@Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.data, this.data); }
	@Override public int hashCode() { return Arrays.hashCode(this.data); }
	/**
	 * Prints [L;[1, 2]] here, where Minecraft's SNBT form is [L;1L,2L].
	 */
	@Override public String toString() { return "[L;" + Arrays.toString(this.data) + "]"; }
}
