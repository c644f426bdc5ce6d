// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.network.registration.PayloadRegistrar): plain, only what the mod calls.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Registers play payloads: their codec and handler per direction. */
public class PayloadRegistrar
{
	public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

	static final Map<CustomPacketPayload.Type<?>, Map<PacketFlow, Registration<?>>> PAYLOADS = new HashMap<>();

	/**
	 * This stub ignores the version, while NeoForge uses it to check that client and server run
	 * matching versions of the channel.
	 */
	public PayloadRegistrar(String version) {}

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return this.add(type, PacketFlow.SERVERBOUND, codec, handler); }
	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return this.add(type, PacketFlow.CLIENTBOUND, codec, handler); }

	private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type, PacketFlow flow, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler)
	{
		Map<PacketFlow, Registration<?>> m = PAYLOADS.computeIfAbsent(type, t -> new HashMap<>());
		if (m.containsKey(flow)) throw new IllegalArgumentException("Payload " + type.id() + " is already registered for " + flow);
		m.put(flow, new Registration<>(codec, handler));
		return this;
	}

	public static Registration<?> get(CustomPacketPayload.Type<?> type, PacketFlow flow) { Map<PacketFlow, Registration<?>> m = PAYLOADS.get(type); return m == null ? null : m.get(flow); }
}
