// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.event.IModBusEvent): plain, only what the mod calls.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus. */
public interface IModBusEvent
{
}
