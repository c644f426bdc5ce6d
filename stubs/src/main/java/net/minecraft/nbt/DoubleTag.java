// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.DoubleTag): plain, only what the mod calls.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag
{
	private final double value;
	private DoubleTag(double v) { this.value = v; }
	public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
	@Override public byte getId() { return TAG_DOUBLE; }
	@Override public Number getAsNumber() { return this.value; }
	@Override public String toString() { return this.value + "d"; }
}
