// Stand-in for Minecraft 1.21.1 (net.minecraft.network.syncher.SynchedEntityData): plain, only what the mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** An entity's synced values, by accessor id. */
public class SynchedEntityData
{
	private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
	private final SyncedDataHolder entity;
	private final Map<Integer, Object> items;

	private SynchedEntityData(SyncedDataHolder entity, Map<Integer, Object> items) { this.entity = entity; this.items = items; }

	/** Ids continue from the nearest superclass that defined any. */
	public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> owner, EntityDataSerializer<T> serializer)
	{
		int id = -1;
		for (Class<?> c = owner; c != null; c = c.getSuperclass()) if (ID_POOL.containsKey(c)) { id = ID_POOL.get(c); break; }
		// Unlike Minecraft, which throws once an id passes 254, ids here have no upper limit.
		id++;
		ID_POOL.put(owner, id);
		return serializer.createAccessor(id);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor)
	{
		if (!this.items.containsKey(accessor.id())) throw new IllegalArgumentException("Unknown data id: " + accessor.id());
		return (T) this.items.get(accessor.id());
	}
	public <T> void set(EntityDataAccessor<T> accessor, T value) { this.set(accessor, value, false); }
	public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force)
	{
		T old = this.get(accessor);
		if (force || !Objects.equals(old, value))
		{
			// Nothing is marked dirty here, unlike Minecraft, so only the holder's callback sees
			// the change.
			this.items.put(accessor.id(), value);
			this.entity.onSyncedDataUpdated(accessor);
		}
	}

	public static class Builder
	{
		private final SyncedDataHolder entity;
		private final Map<Integer, Object> items = new HashMap<>();

		public Builder(SyncedDataHolder entity) { this.entity = entity; }

		public <T> Builder define(EntityDataAccessor<T> accessor, T value)
		{
			if (this.items.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
			this.items.put(accessor.id(), value);
			return this;
		}
		public SynchedEntityData build() { return new SynchedEntityData(this.entity, this.items); }
	}
}
