// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.config.ModConfig): plain, only what the mod calls.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;

public class ModConfig
{
	private final Type type;
	private final IConfigSpec spec;
	private final String fileName;
	private final ModContainer container;

	/**
	 * Unlike NeoForge's, this config never gets a file or loaded values.
	 */
	public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) { this.type = type; this.spec = spec; this.container = container; this.fileName = fileName; ModConfigs.add(this); }

	public Type getType() { return this.type; }
	public String getFileName() { return this.fileName; }
	public IConfigSpec getSpec() { return this.spec; }
	public String getModId() { return this.container.getModId(); }

	public enum Type
	{
		COMMON, CLIENT, SERVER, STARTUP
	}
}
