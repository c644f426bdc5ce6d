// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.config.IConfigSpec): plain, only what the mod calls.
package net.neoforged.fml.config;

public interface IConfigSpec
{
}
