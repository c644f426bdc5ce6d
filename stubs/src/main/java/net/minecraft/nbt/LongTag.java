// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.LongTag): plain, only what the mod calls.
package net.minecraft.nbt;

public final class LongTag extends NumericTag
{
	private final long value;
	private LongTag(long v) { this.value = v; }
	public static LongTag valueOf(long v) { return new LongTag(v); }
	@Override public byte getId() { return TAG_LONG; }
	@Override public Number getAsNumber() { return this.value; }
	@Override public String toString() { return this.value + "L"; }
}
