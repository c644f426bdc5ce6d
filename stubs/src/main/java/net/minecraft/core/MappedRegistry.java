// Stand-in for Minecraft 1.21.1 (net.minecraft.core.MappedRegistry): plain, only what the mod calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry kept in insertion order, with holders and bound tags. */
public class MappedRegistry<T> implements Registry<T>
{
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final List<T> byId = new ArrayList<>();
	private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

	public Holder.Reference<T> register(ResourceKey<T> key, T value)
	{
		// There is no frozen check here, so registering works at any time, whereas Minecraft
		// throws once the registry is frozen.
		if (this.byLocation.containsKey(key.location())) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
		Holder.Reference<T> ref = new Holder.Reference<>(key, value);
		this.byLocation.put(key.location(), ref);
		// A value registered twice is not refused here, unlike Minecraft, which throws; byValue
		// keeps the later reference and byId lists the value twice.
		this.byValue.put(value, ref);
		this.byId.add(value);
		return ref;
	}

	/** Replaces all tags of this registry (the host's tag load). */
	public void bindTags(Map<TagKey<T>, List<Holder<T>>> tagMap)
	{
		this.tags.clear();
		Map<Holder.Reference<T>, Set<TagKey<T>>> perHolder = new HashMap<>();
		tagMap.forEach((tag, holders) ->
		{
			this.tags.put(tag, new HolderSet.Named<>(holders));
			// A direct holder is skipped here without error yet stays in the tag's set; Minecraft
			// throws for a direct holder or one from another registry.
			for (Holder<T> h : holders) if (h instanceof Holder.Reference<T> r) perHolder.computeIfAbsent(r, x -> new HashSet<>()).add(tag);
		});
		for (Holder.Reference<T> r : this.byLocation.values()) r.bindTags(perHolder.getOrDefault(r, Set.of()));
	}

	@Override public ResourceKey<? extends Registry<T>> key() { return this.key; }
	@Override public T get(ResourceLocation id) { Holder.Reference<T> r = id == null ? null : this.byLocation.get(id); return r == null ? null : r.value(); }
	@Override public T get(ResourceKey<T> key) { return key == null ? null : this.get(key.location()); }
	@Override public ResourceLocation getKey(T value) { Holder.Reference<T> r = this.byValue.get(value); return r == null ? null : r.key().location(); }
	@Override public int getId(T value) { return this.byId.indexOf(value); }
	@Override public T byId(int id) { return id >= 0 && id < this.byId.size() ? this.byId.get(id) : null; }
	@Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { return this.byLocation.values().stream().collect(Collectors.toMap(Holder.Reference::key, Holder.Reference::value, (a, b) -> a, LinkedHashMap::new)).entrySet(); }
	@Override public boolean containsKey(ResourceLocation id) { return this.byLocation.containsKey(id); }
	@Override public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = this.byValue.get(value); return r != null ? r : Holder.direct(value); }
	@Override public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(this.tags.get(tag)); }
	@Override public Iterator<T> iterator() { return List.copyOf(this.byId).iterator(); }
	@Override public Codec<T> byNameCodec()
	{ return ResourceLocation.CODEC.comapFlatMap(id -> { T v = this.get(id); return v != null ? DataResult.success(v) : DataResult.error(() -> "Unknown registry key in " + this.key + ": " + id); }, this::getKey); }
	@Override public String toString() { return "Registry[" + this.key.location() + "]"; }
}
