// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.event.lifecycle.InterModEnqueueEvent): plain, only what the mod calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class InterModEnqueueEvent extends Event implements IModBusEvent
{
}
