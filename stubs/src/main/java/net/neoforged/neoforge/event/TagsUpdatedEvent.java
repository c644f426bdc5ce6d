// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.TagsUpdatedEvent): plain, only what the mod calls.
package net.neoforged.neoforge.event;

import net.minecraft.core.RegistryAccess;
import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event
{
	/** The mod's listeners read nothing from it. */
	public TagsUpdatedEvent(RegistryAccess registryAccess, boolean fromClientPacket, boolean isIntegratedServerConnection) {}
}
