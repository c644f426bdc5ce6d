// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.network.PacketDistributor): plain, only what the mod calls.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Sends payloads within this one process: each goes through its stream codec (encode, then
 * decode) and reaches the handler of the other side with that side's player.
 */
public final class PacketDistributor
{
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads)
	{
		ServerPlayer player = ServerPlayer.connected();
		deliver(payload, PacketFlow.SERVERBOUND, player);
		for (CustomPacketPayload p : payloads) deliver(p, PacketFlow.SERVERBOUND, player);
	}
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads)
	{
		deliver(payload, PacketFlow.CLIENTBOUND, player.clientPlayer);
		for (CustomPacketPayload p : payloads) deliver(p, PacketFlow.CLIENTBOUND, player.clientPlayer);
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void deliver(T payload, PacketFlow flow, Player receiver)
	{
		PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.get(payload.type(), flow);
		if (reg == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent " + (flow == PacketFlow.SERVERBOUND ? "to the server" : "to the client"));
		// The handler has already run when a send method returns, while NeoForge writes the packet
		// to the connection and the other side handles it later.
		if (receiver != null) EffectiveSide.runAs(flow == PacketFlow.SERVERBOUND ? LogicalSide.SERVER : LogicalSide.CLIENT, () -> { receive(reg, payload, receiver); return null; });
	}

	/** On the receiving side: decoded, then handled. */
	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void receive(PayloadRegistrar.Registration<T> reg, T payload, Player receiver)
	{
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.registryAccess());
		((StreamCodec<RegistryFriendlyByteBuf, T>) reg.codec()).encode(buf, payload);
		T decoded = ((StreamCodec<RegistryFriendlyByteBuf, T>) reg.codec()).decode(buf);
		if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
		((IPayloadHandler<T>) reg.handler()).handle(decoded, new IPayloadContext()
		{
			@Override public Player player() { return receiver; }
		});
	}
}
