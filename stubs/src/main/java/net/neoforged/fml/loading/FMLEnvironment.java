// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.loading.FMLEnvironment): plain, only what the mod calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment
{
	public static Dist dist = Dist.CLIENT;
	public static boolean production = false;
}
