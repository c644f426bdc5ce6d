// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.server.ServerStoppedEvent): plain, only what the mod calls.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event
{
}
