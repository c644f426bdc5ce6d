// Stand-in for Minecraft 1.21.1 (net.minecraft.network.FriendlyByteBuf): plain, only what the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;

/** A view on a netty buffer (shared content, own indices) with Minecraft's helpers. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf
{
	public FriendlyByteBuf(ByteBuf source) { super(source); }

	public static int readVarInt(ByteBuf buf)
	{
		int value = 0, shift = 0;
		byte b;
		do { b = buf.readByte(); value |= (b & 0x7F) << shift; shift += 7; if (shift > 35) throw new RuntimeException("VarInt too big"); } while ((b & 0x80) != 0);
		return value;
	}
	public static ByteBuf writeVarInt(ByteBuf buf, int value)
	{
		while ((value & ~0x7F) != 0) { buf.writeByte(value & 0x7F | 0x80); value >>>= 7; }
		return buf.writeByte(value);
	}
	/** Binary tag form: id, then payload. */
	public static void writeTag(ByteBuf buf, Tag tag)
	{
		// This layout is not Minecraft's binary NBT: here lengths and counts are VarInts, lists
		// have no element-type byte, and compounds are count-prefixed instead of ending with an
		// end tag. Strings are plain UTF-8, where NBT uses modified UTF-8 with an unsigned-short
		// length.
		buf.writeByte(tag.getId());
		switch (tag)
		{
			case NumericTag n -> { switch (tag.getId()) { case Tag.TAG_BYTE -> buf.writeByte(n.getAsByte()); case Tag.TAG_SHORT -> buf.writeShort(n.getAsShort()); case Tag.TAG_INT -> buf.writeInt(n.getAsInt()); case Tag.TAG_LONG -> buf.writeLong(n.getAsLong()); case Tag.TAG_FLOAT -> buf.writeFloat(n.getAsFloat()); default -> buf.writeDouble(n.getAsDouble()); } }
			case StringTag s -> writeString(buf, s.getAsString());
			case ByteArrayTag a -> { writeVarInt(buf, a.getAsByteArray().length); buf.writeBytes(a.getAsByteArray()); }
			case IntArrayTag a -> { writeVarInt(buf, a.getAsIntArray().length); for (int v : a.getAsIntArray()) buf.writeInt(v); }
			case LongArrayTag a -> { writeVarInt(buf, a.getAsLongArray().length); for (long v : a.getAsLongArray()) buf.writeLong(v); }
			case ListTag l -> { writeVarInt(buf, l.size()); for (Tag t : l) writeTag(buf, t); }
			case CompoundTag c -> { writeVarInt(buf, c.size()); for (String k : c.getAllKeys()) { writeString(buf, k); writeTag(buf, c.get(k)); } }
			default -> {}
		}
	}
	public static Tag readTag(ByteBuf buf)
	{
		byte id = buf.readByte();
		switch (id)
		{
			case Tag.TAG_BYTE: case Tag.TAG_SHORT: case Tag.TAG_INT: case Tag.TAG_LONG: case Tag.TAG_FLOAT: case Tag.TAG_DOUBLE:
				Number n = switch (id) { case Tag.TAG_BYTE -> buf.readByte(); case Tag.TAG_SHORT -> buf.readShort(); case Tag.TAG_INT -> buf.readInt(); case Tag.TAG_LONG -> buf.readLong(); case Tag.TAG_FLOAT -> buf.readFloat(); default -> buf.readDouble(); };
				return NbtOps.INSTANCE.createNumeric(n);
			case Tag.TAG_STRING: return StringTag.valueOf(readString(buf));
			case Tag.TAG_BYTE_ARRAY: { byte[] a = new byte[readVarInt(buf)]; buf.readBytes(a); return new ByteArrayTag(a); }
			case Tag.TAG_INT_ARRAY: { int[] a = new int[readVarInt(buf)]; for (int i = 0; i < a.length; i++) a[i] = buf.readInt(); return new IntArrayTag(a); }
			case Tag.TAG_LONG_ARRAY: { long[] a = new long[readVarInt(buf)]; for (int i = 0; i < a.length; i++) a[i] = buf.readLong(); return new LongArrayTag(a); }
			case Tag.TAG_LIST: { ListTag l = new ListTag(); for (int i = readVarInt(buf); i > 0; i--) l.add(readTag(buf)); return l; }
			case Tag.TAG_COMPOUND: { CompoundTag c = new CompoundTag(); for (int i = readVarInt(buf); i > 0; i--) { String k = readString(buf); c.put(k, readTag(buf)); } return c; }
			default: return EndTag.INSTANCE;
		}
	}
	private static void writeString(ByteBuf buf, String s) { byte[] a = s.getBytes(StandardCharsets.UTF_8); writeVarInt(buf, a.length); buf.writeBytes(a); }
	private static String readString(ByteBuf buf) { byte[] a = new byte[readVarInt(buf)]; buf.readBytes(a); return new String(a, StandardCharsets.UTF_8); }

	public int readVarInt() { return readVarInt(this); }
	public FriendlyByteBuf writeVarInt(int value) { writeVarInt(this, value); return this; }
	public BlockPos readBlockPos() { return BlockPos.of(this.readLong()); }
	public FriendlyByteBuf writeBlockPos(BlockPos pos) { this.writeLong(pos.asLong()); return this; }
	/**
	 * Any non-compound tag gives null here, whereas Minecraft throws a DecoderException for it and
	 * also limits how much NBT it reads.
	 */
	public CompoundTag readNbt() { return readTag(this) instanceof CompoundTag c ? c : null; }
	public FriendlyByteBuf writeNbt(Tag tag) { writeTag(this, tag == null ? EndTag.INSTANCE : tag); return this; }

	@Override public FriendlyByteBuf writeBoolean(boolean v) { super.writeBoolean(v); return this; }
	@Override public FriendlyByteBuf writeByte(int v) { super.writeByte(v); return this; }
	@Override public FriendlyByteBuf writeShort(int v) { super.writeShort(v); return this; }
	@Override public FriendlyByteBuf writeInt(int v) { super.writeInt(v); return this; }
	@Override public FriendlyByteBuf writeLong(long v) { super.writeLong(v); return this; }
	@Override public FriendlyByteBuf writeFloat(float v) { super.writeFloat(v); return this; }
	@Override public FriendlyByteBuf writeDouble(double v) { super.writeDouble(v); return this; }
}
