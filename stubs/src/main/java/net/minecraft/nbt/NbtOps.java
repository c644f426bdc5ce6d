// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt.NbtOps): plain, only what the mod calls.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag>
{
	public static final NbtOps INSTANCE = new NbtOps();

	protected NbtOps() {}

	@Override public Tag empty() { return EndTag.INSTANCE; }
	/**
	 * This stub picks the tag type from the boxed class, so an Integer gives an IntTag, whereas
	 * Minecraft's NbtOps.createNumeric always returns a DoubleTag from doubleValue().
	 */
	@Override public Tag createNumeric(Number n)
	{
		if (n instanceof Byte b) return ByteTag.valueOf(b);
		if (n instanceof Short s) return ShortTag.valueOf(s);
		if (n instanceof Integer i) return IntTag.valueOf(i);
		if (n instanceof Long l) return LongTag.valueOf(l);
		if (n instanceof Float f) return FloatTag.valueOf(f);
		return DoubleTag.valueOf(n.doubleValue());
	}
	@Override public Tag createString(String s) { return StringTag.valueOf(s); }
	@Override public Tag createBoolean(boolean v) { return ByteTag.valueOf(v); }
	@Override public Tag createList(Stream<Tag> list) { ListTag l = new ListTag(); list.forEach(l::add); return l; }
	@Override public Tag createMap(Map<Tag, Tag> map) { CompoundTag c = new CompoundTag(); map.forEach((k, v) -> { if (v != EndTag.INSTANCE) c.put(k.getAsString(), v); }); return c; }
	@Override public DataResult<Number> getNumberValue(Tag input) { return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input); }
	@Override public DataResult<String> getStringValue(Tag input) { return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input); }
	@Override public DataResult<Stream<Tag>> getStream(Tag input)
	{
		if (input instanceof ListTag l) return DataResult.success(new ArrayList<>(l).stream());
		if (input instanceof ByteArrayTag a) { byte[] b = a.getAsByteArray(); return DataResult.success(IntStream.range(0, b.length).mapToObj(i -> (Tag) ByteTag.valueOf(b[i]))); }
		if (input instanceof IntArrayTag a) return DataResult.success(IntStream.of(a.getAsIntArray()).mapToObj(IntTag::valueOf));
		if (input instanceof LongArrayTag a) return DataResult.success(java.util.Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
		return DataResult.error(() -> "Not a list: " + input);
	}
	@Override public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input)
	{
		if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
		List<Pair<Tag, Tag>> out = new ArrayList<>();
		for (String k : c.getAllKeys()) out.add(Pair.of(StringTag.valueOf(k), c.get(k)));
		return DataResult.success(out.stream());
	}
	/** Writes a tag tree in another format. */
	public <U> U convertTo(DynamicOps<U> out, Tag input)
	{
		return switch (input)
		{
			case CompoundTag c -> { Map<U, U> m = new java.util.LinkedHashMap<>(); for (String k : c.getAllKeys()) m.put(out.createString(k), this.convertTo(out, c.get(k))); yield out.createMap(m); }
			case ListTag l -> out.createList(l.stream().map(t -> this.convertTo(out, t)));
			case NumericTag n -> out.createNumeric(n.getAsNumber());
			case StringTag s -> out.createString(s.getAsString());
			// Byte, int and long arrays reach the target only as generic lists through createList
			// here, while Minecraft calls the target's createByteList, createIntList or
			// createLongList.
			default -> this.getStream(input).result().map(st -> out.createList(st.map(t -> this.convertTo(out, t)))).orElse(out.empty());
		};
	}

	/** Reads a tag tree from another format. */
	public static <T> Tag convertFrom(DynamicOps<T> in, T input)
	{
		if (input instanceof Tag t && in.empty() instanceof Tag) return t;
		var map = in.getMapValues(input);
		if (map.isSuccess()) { CompoundTag c = new CompoundTag(); map.getOrThrow().forEach(p -> c.put(in.getStringValue(p.getFirst()).getOrThrow(), convertFrom(in, p.getSecond()))); return c; }
		var str = in.getStringValue(input);
		if (str.isSuccess()) return StringTag.valueOf(str.getOrThrow());
		var num = in.getNumberValue(input);
		if (num.isSuccess()) return INSTANCE.createNumeric(num.getOrThrow());
		var list = in.getStream(input);
		if (list.isSuccess()) { ListTag l = new ListTag(); list.getOrThrow().forEach(x -> l.add(convertFrom(in, x))); return l; }
		return EndTag.INSTANCE;
	}

	@Override public String toString() { return "NBT"; }
}
