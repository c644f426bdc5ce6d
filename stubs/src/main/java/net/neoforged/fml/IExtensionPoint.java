// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.IExtensionPoint): plain, only what the mod calls.
package net.neoforged.fml;

public interface IExtensionPoint
{
}
