// Replacement for dallelin.core (the author's core library, not served anywhere): client-to-server change of a face's slot group.
package dallelin.core.common.inventory;

import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import dallelin.core.DalleLinCore;

/**
 * Sent by GuiSidedContainer's face buttons. The server applies it only to the sender's open
 * SidedContainer with the same container id.
 */
public record PacketSideConfig(int containerId, byte face, byte group) implements CustomPacketPayload
{
	public static final CustomPacketPayload.Type<PacketSideConfig> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(DalleLinCore.MOD_ID, "side_config"));
	public static final StreamCodec<FriendlyByteBuf, PacketSideConfig> STREAM_CODEC = StreamCodec.of((buf, packet) ->
	{
		buf.writeVarInt(packet.containerId);
		buf.writeByte(packet.face);
		buf.writeByte(packet.group);
	}, buf -> new PacketSideConfig(buf.readVarInt(), buf.readByte(), buf.readByte()));

	@Override
	public CustomPacketPayload.Type<PacketSideConfig> type()
	{
		return TYPE;
	}

	public static void register(RegisterPayloadHandlersEvent event)
	{
		event.registrar("1").playToServer(TYPE, STREAM_CODEC, PacketSideConfig::handle);
	}

	private static void handle(PacketSideConfig packet, IPayloadContext context)
	{
		context.enqueueWork(() ->
		{
			Player player = context.player();

			if (packet.face >= 0 && packet.face < 6 && player.containerMenu instanceof SidedContainer<?> menu && menu.containerId == packet.containerId && menu.stillValid(player))
				menu.setSideGroup(Direction.from3DDataValue(packet.face), packet.group);
		});
	}
}
