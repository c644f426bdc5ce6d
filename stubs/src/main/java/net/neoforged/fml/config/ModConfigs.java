// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.config.ModConfigs): plain, only what the mod calls.
package net.neoforged.fml.config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** All registered configs, by type and by mod. */
public class ModConfigs
{
	private static final List<ModConfig> CONFIGS = new ArrayList<>();

	static void add(ModConfig config) { CONFIGS.add(config); }
	public static Set<ModConfig> getConfigSet(ModConfig.Type type) { Set<ModConfig> s = new LinkedHashSet<>(); for (ModConfig c : CONFIGS) if (c.getType() == type) s.add(c); return s; }
	public static List<ModConfig> getModConfigs(String modId) { return CONFIGS.stream().filter(c -> c.getModId().equals(modId)).toList(); }
}
