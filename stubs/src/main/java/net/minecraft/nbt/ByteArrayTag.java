// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.ByteArrayTag): plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.Arrays;

public final class ByteArrayTag implements Tag
{
	private final byte[] data;
	public ByteArrayTag(byte[] data) { this.data = data; }
	public byte[] getAsByteArray() { return this.data; }
	@Override public byte getId() { return TAG_BYTE_ARRAY; }
	@Override public Tag copy() { return new ByteArrayTag(this.data.clone()); }
	@Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, this.data); }
	@Override public int hashCode() { return Arrays.hashCode(this.data); }
	/**
	 * Prints a byte array such as "[B;[1, 2]]", where Minecraft's SNBT form is "[B;1B,2B]".
	 */
	@Override public String toString() { return "[B;" + Arrays.toString(this.data) + "]"; }
}
