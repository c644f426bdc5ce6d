package dallelin.multistorage.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import dallelin.core.common.Helpers;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

/**
 * Client to server: re-points the chameleon at pos to the block at pos + offset. Each offset
 * axis lies in -8..8; (0,0,0) points it at itself, so it clones nothing.
 */
public record PacketChameleon(BlockPos pos, byte[] offset) implements CustomPacketPayload
{
	public static final Type<PacketChameleon> TYPE = new Type<>(MultiStorage.RESOURCE.apply("chameleon"));
	public static final StreamCodec<FriendlyByteBuf, PacketChameleon> STREAM_CODEC = StreamCodec.composite(BlockPos.STREAM_CODEC, PacketChameleon::pos, ByteBufCodecs.BYTE_ARRAY, PacketChameleon::offset, PacketChameleon::new);

	@Override
	public Type<PacketChameleon> type() { return TYPE; }

	public static void handle(PacketChameleon packet, IPayloadContext context)
	{
		// The senders keep each offset within -8..8.
		if (context.player().level().getBlockEntity(packet.pos) instanceof TileEntityChameleon tile)
		{
			// The cloned position is part of the synced data, so the clients follow.
			tile.setClonedPos(packet.pos.offset(packet.offset[0], packet.offset[1], packet.offset[2]));
			Helpers.syncTile(tile);
		}
	}
}
