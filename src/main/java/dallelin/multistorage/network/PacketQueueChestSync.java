package dallelin.multistorage.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

/**
 * Server to client: the queue's entries from head to tail, sent to a player opening the queue,
 * because the queue list is not part of the block's synced data.
 */
public record PacketQueueChestSync(BlockPos pos, ItemStack[] stacks) implements CustomPacketPayload
{
	public static final Type<PacketQueueChestSync> TYPE = new Type<>(MultiStorage.RESOURCE.apply("queue_sync"));
	public static final StreamCodec<RegistryFriendlyByteBuf, PacketQueueChestSync> STREAM_CODEC = StreamCodec.ofMember(PacketQueueChestSync::write, PacketQueueChestSync::read);

	@Override
	public Type<PacketQueueChestSync> type() { return TYPE; }

	private void write(RegistryFriendlyByteBuf buf)
	{
		buf.writeBlockPos(this.pos);
		buf.writeVarInt(this.stacks.length);
		for (ItemStack stack : this.stacks) ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
	}

	private static PacketQueueChestSync read(RegistryFriendlyByteBuf buf)
	{
		BlockPos pos = buf.readBlockPos();
		ItemStack[] stacks = new ItemStack[buf.readVarInt()];
		for (int index = 0; index < stacks.length; index++) stacks[index] = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
		return new PacketQueueChestSync(pos, stacks);
	}

	public static void handle(PacketQueueChestSync packet, IPayloadContext context)
	{
		if (context.player().level().getBlockEntity(packet.pos) instanceof TileEntityQueue tile)
		{
			tile.getInventoryQueue().setQueueList(packet.stacks);
			// setQueueList leaves the display alone for an empty queue.
			if (packet.stacks.length == 0) tile.getListQueueDisplay().clear();
		}
	}
}
