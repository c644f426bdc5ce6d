// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.capabilities.ICapabilityInvalidationListener): plain, only what is called.
package net.neoforged.neoforge.capabilities;

/** Told when the capabilities at a position change; returns whether it stays registered. */
@FunctionalInterface
public interface ICapabilityInvalidationListener
{
	boolean onInvalidate();
}
