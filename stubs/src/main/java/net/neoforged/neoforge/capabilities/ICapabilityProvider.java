// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.capabilities.ICapabilityProvider): plain, only what the mod calls.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T>
{
	T getCapability(O object, C context);
}
