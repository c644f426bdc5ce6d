// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.CompoundTag): plain, only what the mod calls.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag
{
	public static final Codec<CompoundTag> CODEC = new Codec<>()
	{
		@Override public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) { return DataResult.success(NbtOps.INSTANCE.convertTo(ops, input)); }
		@Override public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input)
		{ return NbtOps.convertFrom(ops, input) instanceof CompoundTag c ? DataResult.success(Pair.of(c, ops.empty())) : DataResult.error(() -> "Not a compound tag: " + input); }
	};
	private final Map<String, Tag> tags;

	/**
	 * Keys keep their insertion order here, so getAllKeys and toString list them in the order they
	 * were put; Minecraft backs a compound with a HashMap, which gives no such order.
	 */
	public CompoundTag() { this.tags = new LinkedHashMap<>(); }

	@Override public byte getId() { return TAG_COMPOUND; }
	public Set<String> getAllKeys() { return this.tags.keySet(); }
	public int size() { return this.tags.size(); }
	public boolean isEmpty() { return this.tags.isEmpty(); }
	public Tag put(String key, Tag value) { if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key); return this.tags.put(key, value); }
	public void putByte(String key, byte v) { this.put(key, ByteTag.valueOf(v)); }
	public void putShort(String key, short v) { this.put(key, ShortTag.valueOf(v)); }
	public void putInt(String key, int v) { this.put(key, IntTag.valueOf(v)); }
	public void putLong(String key, long v) { this.put(key, LongTag.valueOf(v)); }
	public void putString(String key, String v) { this.put(key, StringTag.valueOf(v)); }
	public void putBoolean(String key, boolean v) { this.putByte(key, (byte) (v ? 1 : 0)); }
	public void putByteArray(String key, byte[] v) { this.put(key, new ByteArrayTag(v)); }
	public void putIntArray(String key, int[] v) { this.put(key, new IntArrayTag(v)); }
	public void putUUID(String key, UUID id) { this.putIntArray(key, new int[] { (int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(), (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits() }); }

	public Tag get(String key) { return this.tags.get(key); }
	public byte getTagType(String key) { Tag t = this.tags.get(key); return t == null ? TAG_END : t.getId(); }
	public boolean contains(String key) { return this.tags.containsKey(key); }
	public boolean contains(String key, int type)
	{
		byte id = this.getTagType(key);
		return id == type || (type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE);
	}
	public boolean hasUUID(String key) { return this.tags.get(key) instanceof IntArrayTag t && t.getAsIntArray().length == 4; }
	private NumericTag num(String key) { return this.tags.get(key) instanceof NumericTag n ? n : null; }
	public byte getByte(String key) { NumericTag n = this.num(key); return n == null ? 0 : n.getAsByte(); }
	public short getShort(String key) { NumericTag n = this.num(key); return n == null ? 0 : n.getAsShort(); }
	public int getInt(String key) { NumericTag n = this.num(key); return n == null ? 0 : n.getAsInt(); }
	public long getLong(String key) { NumericTag n = this.num(key); return n == null ? 0 : n.getAsLong(); }
	public boolean getBoolean(String key) { return this.getByte(key) != 0; }
	public String getString(String key) { return this.tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }
	public byte[] getByteArray(String key) { return this.tags.get(key) instanceof ByteArrayTag t ? t.getAsByteArray() : new byte[0]; }
	public int[] getIntArray(String key) { return this.tags.get(key) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0]; }
	public UUID getUUID(String key)
	{
		int[] a = this.getIntArray(key);
		if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}
	public CompoundTag getCompound(String key) { return this.tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
	public ListTag getList(String key, int type)
	{
		if (this.tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
		return new ListTag();
	}
	public void remove(String key) { this.tags.remove(key); }

	public CompoundTag merge(CompoundTag other)
	{
		for (String key : other.tags.keySet())
		{
			Tag t = other.tags.get(key);
			if (t instanceof CompoundTag c && this.tags.get(key) instanceof CompoundTag mine) mine.merge(c);
			else this.put(key, t.copy());
		}
		return this;
	}

	@Override public CompoundTag copy() { CompoundTag c = new CompoundTag(); this.tags.forEach((k, v) -> c.tags.put(k, v.copy())); return c; }
	@Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(this.tags); }
	@Override public int hashCode() { return this.tags.hashCode(); }
	/**
	 * Prints keys in map order and never quotes them; Minecraft's SNBT text sorts the keys and
	 * quotes any key with characters outside its plain set.
	 */
	@Override public String toString()
	{
		StringBuilder sb = new StringBuilder("{");
		this.tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
		return sb.append('}').toString();
	}
}
