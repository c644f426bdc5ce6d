// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.LogicalSide): plain, only what the mod calls.
package net.neoforged.fml;

public enum LogicalSide
{
	CLIENT, SERVER;

	public boolean isServer() { return this == SERVER; }
}
