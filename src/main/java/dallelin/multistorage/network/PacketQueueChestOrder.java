/*
 * Carries a block position and one flag from client to server. The registered handler looks up the
 * block entity at that position in the sending player's level. When it is a queue, the handler
 * stores the flag and sends a tile sync back out.
 */
package dallelin.multistorage.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import dallelin.core.common.Helpers;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

/**
 * Client to server: sets which end of the queue new items go in. The screen only changes its
 * button once the synced value comes back.
 */
public record PacketQueueChestOrder(BlockPos pos, boolean insertHead) implements CustomPacketPayload
{
	public static final Type<PacketQueueChestOrder> TYPE = new Type<>(MultiStorage.RESOURCE.apply("queue_order"));
	/**
	 * The wire order is the position, then one boolean, and reading uses the same order to build
	 * the record.
	 */
	public static final StreamCodec<FriendlyByteBuf, PacketQueueChestOrder> STREAM_CODEC = StreamCodec.composite(BlockPos.STREAM_CODEC, PacketQueueChestOrder::pos, ByteBufCodecs.BOOL, PacketQueueChestOrder::insertHead, PacketQueueChestOrder::new);

	@Override
	public Type<PacketQueueChestOrder> type() { return TYPE; }

	public static void handle(PacketQueueChestOrder packet, IPayloadContext context)
	{
		// Any other block entity, or none at pos, makes the packet do nothing.
		if (context.player().level().getBlockEntity(packet.pos) instanceof TileEntityQueue tile)
		{
			tile.insertHead = packet.insertHead;
			// Clients, the sender's screen included, learn the new value only through this sync.
			Helpers.syncTile(tile);
		}
	}
}
