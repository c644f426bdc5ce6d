package dallelin.multistorage.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the mod's payloads. Sending goes through Services.NETWORK; each handler runs on the
 * receiving side's main thread.
 */
public final class NetworkHandler
{
	/**
	 * Raised whenever a payload's wire form changes, so mismatched versions refuse to connect.
	 */
	private static final String VERSION = "1";

	public static void initialise(RegisterPayloadHandlersEvent event)
	{
		PayloadRegistrar registrar = event.registrar(VERSION);
		// Client to server
		registrar.playToServer(PacketChameleon.TYPE, PacketChameleon.STREAM_CODEC, PacketChameleon::handle);
		registrar.playToServer(PacketQueueChestOrder.TYPE, PacketQueueChestOrder.STREAM_CODEC, PacketQueueChestOrder::handle);
		// Server to client
		registrar.playToClient(PacketQueueChestSync.TYPE, PacketQueueChestSync.STREAM_CODEC, PacketQueueChestSync::handle);
		registrar.playToClient(PacketVisualizer.TYPE, PacketVisualizer.STREAM_CODEC, PacketVisualizer::handle);
	}
}
