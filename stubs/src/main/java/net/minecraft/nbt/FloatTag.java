// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.FloatTag): plain, only what the mod calls.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag
{
	private final float value;
	private FloatTag(float v) { this.value = v; }
	public static FloatTag valueOf(float v) { return new FloatTag(v); }
	@Override public byte getId() { return TAG_FLOAT; }
	@Override public Number getAsNumber() { return this.value; }
	@Override public String toString() { return this.value + "f"; }
}
