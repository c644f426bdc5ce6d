// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.IntTag): plain, only what the mod calls.
package net.minecraft.nbt;

public final class IntTag extends NumericTag
{
	private final int value;
	private IntTag(int v) { this.value = v; }
	public static IntTag valueOf(int v) { return new IntTag(v); }
	@Override public byte getId() { return TAG_INT; }
	@Override public Number getAsNumber() { return this.value; }
	@Override public int getAsInt() { return this.value; }
}
