// Stand-in for Minecraft 1.21.1 (net.minecraft.network.syncher.EntityDataAccessor): plain, only what the mod calls.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer)
{
	@Override public boolean equals(Object o) { return o instanceof EntityDataAccessor<?> a && a.id == this.id; }
	@Override public int hashCode() { return this.id; }
}
