// Stand-in for Minecraft 1.21.1 (net.minecraft.network.codec.ByteBufCodecs): plain, only what the mod calls.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs
{
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((b, v) -> b.writeByte(v), ByteBuf::readByte);
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
	StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of((b, v) -> { FriendlyByteBuf.writeVarInt(b, v.length); b.writeBytes(v); }, b -> { byte[] a = new byte[FriendlyByteBuf.readVarInt(b)]; b.readBytes(a); return a; });
	/**
	 * There is no length limit here, while Minecraft's STRING_UTF8 rejects strings longer than
	 * 32767 characters.
	 */
	StreamCodec<ByteBuf, String> STRING_UTF8 = BYTE_ARRAY.map(a -> new String(a, StandardCharsets.UTF_8), s -> s.getBytes(StandardCharsets.UTF_8));
	/**
	 * Uses FriendlyByteBuf's VarInt-prefixed tag layout with no size quota, not Minecraft's NBT
	 * encoding.
	 */
	StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of(FriendlyByteBuf::writeTag, FriendlyByteBuf::readTag);

	static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec)
	{ return StreamCodec.of((b, v) -> TAG.encode(b, codec.encodeStart(b.registryAccess().createSerializationContext(NbtOps.INSTANCE), v).getOrThrow()), b -> codec.parse(b.registryAccess().createSerializationContext(NbtOps.INSTANCE), TAG.decode(b)).getOrThrow()); }

	static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec)
	{ return StreamCodec.of((b, v) -> { b.writeBoolean(v.isPresent()); v.ifPresent(x -> codec.encode(b, x)); }, b -> b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty()); }

}
