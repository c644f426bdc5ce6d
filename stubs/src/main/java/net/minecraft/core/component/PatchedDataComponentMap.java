// Stand-in for Minecraft 1.21.1 (net.minecraft.core.component.PatchedDataComponentMap): plain, only what the mod calls.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/** An item's default components with the stack's own changes on top. */
public final class PatchedDataComponentMap implements DataComponentMap
{
	private final DataComponentMap prototype;
	private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

	public PatchedDataComponentMap(DataComponentMap prototype) { this.prototype = prototype; }

	public static PatchedDataComponentMap fromPatch(DataComponentMap prototype, DataComponentPatch patch) { PatchedDataComponentMap m = new PatchedDataComponentMap(prototype); m.applyPatch(patch); return m; }

	@SuppressWarnings("unchecked")
	@Override public <T> T get(DataComponentType<? extends T> type)
	{
		Optional<?> o = this.patch.get(type);
		return o != null ? (T) o.orElse(null) : this.prototype.get(type);
	}
	@Override public Set<DataComponentType<?>> keySet()
	{
		Set<DataComponentType<?>> keys = new LinkedHashSet<>(this.prototype.keySet());
		this.patch.forEach((t, v) -> { if (v.isPresent()) keys.add(t); else keys.remove(t); });
		return keys;
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<? super T> type, T value)
	{
		T old = (T) this.get(type);
		if (value == null) { this.remove(type); return old; }
		if (Objects.equals(value, this.prototype.get(type))) this.patch.remove(type); else this.patch.put(type, Optional.of(value));
		return old;
	}
	@SuppressWarnings("unchecked")
	public <T> T remove(DataComponentType<? extends T> type)
	{
		T old = (T) this.get(type);
		if (this.prototype.has(type)) this.patch.put(type, Optional.empty()); else this.patch.remove(type);
		return old;
	}
	@SuppressWarnings("unchecked")
	public void applyPatch(DataComponentPatch p)
	{
		p.map.forEach((t, v) -> { if (v.isPresent()) this.set((DataComponentType<Object>) t, v.get()); else this.remove(t); });
	}
	@SuppressWarnings("unchecked")
	public DataComponentPatch asPatch() { return this.patch.isEmpty() ? DataComponentPatch.EMPTY : new DataComponentPatch(new LinkedHashMap<>(this.patch)); }
	public PatchedDataComponentMap copy() { PatchedDataComponentMap m = new PatchedDataComponentMap(this.prototype); m.patch.putAll(this.patch); return m; }

	@Override public boolean equals(Object o) { return o instanceof PatchedDataComponentMap m && m.prototype.equals(this.prototype) && m.patch.equals(this.patch); }
	@Override public int hashCode() { return this.prototype.hashCode() * 31 + this.patch.hashCode(); }
	@Override public String toString() { return "{" + this.prototype + " + " + this.patch + "}"; }
}
