// Stand-in for Minecraft 1.21.1 (net.minecraft.core.RegistryAccess): plain, only what the mod calls.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider
{
	interface Frozen extends RegistryAccess {}

	/** Nothing looks a registry up through it: the stand-in's registries are the global ones. */
	static RegistryAccess.Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries)
	{
		return new Frozen() {};
	}
}
