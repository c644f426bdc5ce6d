// Stand-in for Minecraft 1.21.1 (net.minecraft.core.UUIDUtil): plain, only what the mod calls.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import java.util.UUID;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil
{
	public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of((b, id) -> { b.writeLong(id.getMostSignificantBits()); b.writeLong(id.getLeastSignificantBits()); }, b -> new UUID(b.readLong(), b.readLong()));

	public static UUID createOfflinePlayerUUID(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)); }
}
