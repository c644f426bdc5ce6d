// Stand-in for NeoForge FML 21.1 (net.neoforged.api.distmarker.Dist): plain, only what the mod calls.
package net.neoforged.api.distmarker;

public enum Dist
{
	CLIENT, DEDICATED_SERVER;

	public boolean isClient() { return this == CLIENT; }
}
