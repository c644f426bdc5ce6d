// Stand-in for Minecraft 1.21.1 (net.minecraft.tags.TagKey): plain, only what the mod calls.
package net.minecraft.tags;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location)
{
	/**
	 * Keys held here are never released, unlike Minecraft's weak interner.
	 */
	private static final Map<TagKey<?>, TagKey<?>> VALUES = new ConcurrentHashMap<>();

	@SuppressWarnings("unchecked")
	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location)
	{ TagKey<T> k = new TagKey<>(registry, location); return (TagKey<T>) VALUES.computeIfAbsent(k, x -> x); }

	@Override public String toString() { return "TagKey[" + this.registry.location() + " / " + this.location + "]"; }
}
