// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.ModList): plain, only what the mod calls.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;

/** The loaded mods (the host adds them). */
public class ModList
{
	private static final ModList INSTANCE = new ModList();
	private final Map<String, ModContainer> mods = new LinkedHashMap<>();

	public static ModList get() { return INSTANCE; }
	public void add(ModContainer container) { this.mods.put(container.getModId(), container); }
	public boolean isLoaded(String modId) { return this.mods.containsKey(modId) || "minecraft".equals(modId) || "neoforge".equals(modId); }
	public int size() { return this.mods.size(); }
}
