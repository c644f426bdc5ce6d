// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.ByteTag): plain, only what the mod calls.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag
{
	private final byte value;
	private ByteTag(byte v) { this.value = v; }
	/**
	 * Minecraft caches these; this stub allocates each call.
	 */
	public static ByteTag valueOf(byte v) { return new ByteTag(v); }
	public static ByteTag valueOf(boolean v) { return new ByteTag((byte) (v ? 1 : 0)); }
	@Override public byte getId() { return TAG_BYTE; }
	@Override public Number getAsNumber() { return this.value; }
	@Override public String toString() { return this.value + "b"; }
}
