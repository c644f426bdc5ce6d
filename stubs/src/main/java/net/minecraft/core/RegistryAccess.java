// Stand-in for Minecraft 1.21.1 (net.minecraft.core.RegistryAccess): plain, only what the mod calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider
{
	<E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

	@SuppressWarnings("unchecked")
	@Override default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key)
	{ return this.<T>registry(key).map(r -> ((MappedRegistry<T>) r).asLookup()); }

	interface Frozen extends RegistryAccess {}

	@SuppressWarnings("unchecked")
	static RegistryAccess.Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries)
	{
		return new Frozen()
		{
			@Override public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key)
			{ return Optional.ofNullable((Registry<E>) ((Registry<Registry<?>>) registries).get(key.location())); }
		};
	}
}
