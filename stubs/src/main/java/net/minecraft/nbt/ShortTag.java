// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.ShortTag): plain, only what the mod calls.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag
{
	private final short value;
	private ShortTag(short v) { this.value = v; }
	public static ShortTag valueOf(short v) { return new ShortTag(v); }
	@Override public byte getId() { return TAG_SHORT; }
	@Override public Number getAsNumber() { return this.value; }
	@Override public String toString() { return this.value + "s"; }
}
