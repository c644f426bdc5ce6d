// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.TagsUpdatedEvent): plain, only what the mod calls.
package net.neoforged.neoforge.event;

import net.minecraft.core.RegistryAccess;
import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event
{
	private final RegistryAccess registryAccess;
	private final UpdateCause updateCause;

	public TagsUpdatedEvent(RegistryAccess registryAccess, boolean fromClientPacket, boolean isIntegratedServerConnection)
	{ this.registryAccess = registryAccess; this.updateCause = fromClientPacket ? UpdateCause.CLIENT_PACKET_RECEIVED : UpdateCause.SERVER_DATA_LOAD; }

	public RegistryAccess getRegistryAccess() { return this.registryAccess; }
	public UpdateCause getUpdateCause() { return this.updateCause; }

	public enum UpdateCause { SERVER_DATA_LOAD, CLIENT_PACKET_RECEIVED }
}
