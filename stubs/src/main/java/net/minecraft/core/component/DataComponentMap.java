// Stand-in for Minecraft 1.21.1 (net.minecraft.core.component.DataComponentMap): plain, only what the mod calls.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public interface DataComponentMap
{
	DataComponentMap EMPTY = new Simple(Map.of());

	<T> T get(DataComponentType<? extends T> type);
	Set<DataComponentType<?>> keySet();

	default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = this.get(type); return v != null ? v : fallback; }
	default boolean has(DataComponentType<?> type) { return this.get(type) != null; }
	default int size() { return this.keySet().size(); }
	default boolean isEmpty() { return this.size() == 0; }

	static Builder builder() { return new Builder(); }

	class Builder
	{
		private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();

		public <T> Builder set(DataComponentType<T> type, T value) { if (value == null) this.map.remove(type); else this.map.put(type, value); return this; }
		public DataComponentMap build() { return new Simple(new LinkedHashMap<>(this.map)); }
	}

	record Simple(Map<DataComponentType<?>, Object> map) implements DataComponentMap
	{
		@SuppressWarnings("unchecked")
		@Override public <T> T get(DataComponentType<? extends T> type) { return (T) this.map.get(type); }
		@Override public Set<DataComponentType<?>> keySet() { return Collections.unmodifiableSet(this.map.keySet()); }
	}
}
