// Stand-in for Minecraft 1.21.1 (net.minecraft.core.component.DataComponentPatch): plain, only what the mod calls.
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** Changes against an item's default components: set values and removals (empty). */
public final class DataComponentPatch
{
	public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
	public static final Codec<DataComponentPatch> CODEC = new Codec<>()
	{
		@SuppressWarnings("unchecked")
		@Override public <T> DataResult<T> encode(DataComponentPatch input, DynamicOps<T> ops, T prefix)
		{
			Map<T, T> out = new LinkedHashMap<>();
			for (Map.Entry<DataComponentType<?>, Optional<?>> e : input.map.entrySet())
			{
				ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
				if (e.getKey().isTransient()) continue;
				if (e.getValue().isEmpty()) { out.put(ops.createString("!" + id), ops.emptyMap()); continue; }
				DataResult<T> v = ((Codec<Object>) e.getKey().codecOrThrow()).encodeStart(ops, e.getValue().get());
				if (v.isError()) return v;
				out.put(ops.createString(id.toString()), v.getOrThrow());
			}
			return DataResult.success(ops.createMap(out));
		}
		// A key that is not a string throws through getOrThrow, and a transient type throws from
		// codecOrThrow; Minecraft's decoder returns an error result in both cases.
		@Override public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input)
		{
			return ops.getMapValues(input).flatMap(s ->
			{
				Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
				for (Pair<T, T> p : s.toList())
				{
					String key = ops.getStringValue(p.getFirst()).getOrThrow();
					boolean removed = key.startsWith("!");
					DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? key.substring(1) : key));
					if (type == null) return DataResult.error(() -> "No component with type: " + key);
					if (removed) { map.put(type, Optional.empty()); continue; }
					DataResult<?> v = type.codecOrThrow().parse(ops, p.getSecond());
					if (v.isError()) return DataResult.error(() -> "Bad component " + key + ": " + v.errorMessage().get());
					map.put(type, Optional.of(v.getOrThrow()));
				}
				return DataResult.success(Pair.of(new DataComponentPatch(map), ops.empty()));
			});
		}
	};
	/**
	 * Writes one count, then for each entry the type's registry id, a presence flag and any value;
	 * Minecraft writes a count of set entries and a count of removed ones, then the set entries
	 * with values, then the removed types, so the bytes differ.
	 */
	@SuppressWarnings("unchecked")
	public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of((buf, patch) ->
	{
		FriendlyByteBuf.writeVarInt(buf, patch.map.size());
		patch.map.forEach((type, value) ->
		{
			FriendlyByteBuf.writeVarInt(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type));
			buf.writeBoolean(value.isPresent());
			value.ifPresent(v -> ((StreamCodec<RegistryFriendlyByteBuf, Object>) type.streamCodec()).encode(buf, v));
		});
	}, buf ->
	{
		Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
		for (int n = FriendlyByteBuf.readVarInt(buf); n > 0; n--)
		{
			DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(FriendlyByteBuf.readVarInt(buf));
			map.put(type, buf.readBoolean() ? Optional.of(type.streamCodec().decode(buf)) : Optional.empty());
		}
		return new DataComponentPatch(map);
	});

	final Map<DataComponentType<?>, Optional<?>> map;

	DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) { this.map = map; }

	public static Builder builder() { return new Builder(); }
	@SuppressWarnings("unchecked")
	public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() { return this.map.entrySet(); }
	@Override public boolean equals(Object o) { return o instanceof DataComponentPatch p && p.map.equals(this.map); }
	@Override public int hashCode() { return this.map.hashCode(); }
	@Override public String toString() { return this.map.toString(); }

	public static class Builder
	{
		private final Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();

		public <T> Builder set(DataComponentType<T> type, T value) { this.map.put(type, Optional.of(value)); return this; }
		public DataComponentPatch build() { return this.map.isEmpty() ? EMPTY : new DataComponentPatch(new LinkedHashMap<>(this.map)); }
	}
}
