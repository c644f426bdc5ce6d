// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.StringTag): plain, only what the mod calls.
package net.minecraft.nbt;

public final class StringTag implements Tag
{
	private final String value;
	private StringTag(String v) { this.value = v; }
	public static StringTag valueOf(String v) { return new StringTag(v); }
	@Override public byte getId() { return TAG_STRING; }
	@Override public Tag copy() { return this; }
	@Override public String getAsString() { return this.value; }
	@Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(this.value); }
	@Override public int hashCode() { return this.value.hashCode(); }
	/**
	 * Always uses double quotes here, while Minecraft switches to single quotes for text that
	 * contains a double quote.
	 */
	@Override public String toString() { return '"' + this.value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
