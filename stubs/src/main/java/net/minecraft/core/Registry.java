// Stand-in for Minecraft 1.21.1 (net.minecraft.core.Registry): plain, only what the mod calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T>
{
	ResourceLocation ROOT_REGISTRY_NAME = ResourceLocation.withDefaultNamespace("root");

	ResourceKey<? extends Registry<T>> key();
	T get(ResourceLocation id);
	T get(ResourceKey<T> key);
	ResourceLocation getKey(T value);
	int getId(T value);
	T byId(int id);
	Set<Map.Entry<ResourceKey<T>, T>> entrySet();
	boolean containsKey(ResourceLocation id);
	Holder<T> wrapAsHolder(T value);
	Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);
	Codec<T> byNameCodec();

	default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { return this.getTag(tag).<Iterable<Holder<T>>>map(s -> s).orElse(java.util.List.of()); }

	static <T> T register(Registry<? super T> registry, String name, T value) { return register(registry, ResourceLocation.parse(name), value); }
	/**
	 * Casts to MappedRegistry, so any other Registry here throws ClassCastException; the game
	 * casts to WritableRegistry instead.
	 */
	@SuppressWarnings("unchecked")
	static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { ((MappedRegistry<V>) registry).register(ResourceKey.create(registry.key(), id), value); return value; }
}
