// Stand-in for Minecraft 1.21.1 (net.minecraft.core.DefaultedMappedRegistry): plain, only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T>
{
	private final ResourceLocation defaultKey;

	public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) { super(key); this.defaultKey = ResourceLocation.parse(defaultKey); }

	@Override public T get(ResourceLocation id) { T v = super.get(id); return v != null ? v : super.get(this.defaultKey); }
	@Override public ResourceLocation getKey(T value) { ResourceLocation k = super.getKey(value); return k != null ? k : this.defaultKey; }
}
