// Replacement for dallelin.core (the author's core library, not served anywhere): the core's mod entry and logger.
package dallelin.core;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dallelin.core.client.ColorHandler;
import dallelin.core.common.inventory.PacketSideConfig;

/**
 * The core is a mod of its own: the loader builds it with its mod bus like any other mod. It
 * registers the side configuration payload and, on the client, the colour handlers that
 * ColorHandler.colorize queued.
 */
@Mod(DalleLinCore.MOD_ID)
public final class DalleLinCore
{
	public static final String MOD_ID = "dallelin";
	public static final Logger LOGGER = LoggerFactory.getLogger("DalleLinCore");

	public DalleLinCore(IEventBus modEventBus)
	{
		modEventBus.addListener(RegisterPayloadHandlersEvent.class, PacketSideConfig::register);
		SideExecutor.runOnClient(() -> () -> ColorHandler.register(modEventBus));
	}
}
