// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.NumericTag): plain, only what the mod calls.
package net.minecraft.nbt;

/** A number tag; equality by type and value. */
public abstract class NumericTag implements Tag
{
	public abstract Number getAsNumber();
	public long getAsLong() { return this.getAsNumber().longValue(); }
	public int getAsInt() { return this.getAsNumber().intValue(); }
	public short getAsShort() { return this.getAsNumber().shortValue(); }
	public byte getAsByte() { return this.getAsNumber().byteValue(); }
	public double getAsDouble() { return this.getAsNumber().doubleValue(); }
	public float getAsFloat() { return this.getAsNumber().floatValue(); }
	@Override public Tag copy() { return this; }
	/**
	 * Boxed equality: NaN equals NaN, 0.0 differs from -0.0; the game's tags compare with ==.
	 */
	@Override public boolean equals(Object o) { return o != null && o.getClass() == this.getClass() && ((NumericTag) o).getAsNumber().equals(this.getAsNumber()); }
	@Override public int hashCode() { return this.getAsNumber().hashCode(); }
	@Override public String toString() { return this.getAsNumber().toString(); }
}
