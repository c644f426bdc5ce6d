// Stand-in for Minecraft 1.21.1 (net.minecraft.resources.ResourceKey): plain, only what the mod calls.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

/** Interned: equal keys are the same object. */
public class ResourceKey<T>
{
	/**
	 * Entries are held strongly here and never removed; Minecraft's intern map holds its values
	 * weakly.
	 */
	private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
	private final ResourceLocation registryName;
	private final ResourceLocation location;

	private ResourceKey(ResourceLocation registryName, ResourceLocation location) { this.registryName = registryName; this.location = location; }

	@SuppressWarnings("unchecked")
	private static <T> ResourceKey<T> intern(ResourceLocation registry, ResourceLocation location)
	{ return (ResourceKey<T>) VALUES.computeIfAbsent(registry + "/" + location, k -> new ResourceKey<>(registry, location)); }

	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) { return intern(registryKey.location, location); }
	public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) { return intern(Registry.ROOT_REGISTRY_NAME, location); }

	public ResourceLocation location() { return this.location; }
	public ResourceLocation registry() { return this.registryName; }
	@Override public String toString() { return "ResourceKey[" + this.registryName + " / " + this.location + "]"; }
}
