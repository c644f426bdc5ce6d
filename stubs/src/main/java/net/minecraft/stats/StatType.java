// Stand-in for Minecraft 1.21.1 (net.minecraft.stats.StatType): plain, only what the mod calls.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

public class StatType<T>
{
	private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

	public Stat<T> get(T value) { return this.stats.computeIfAbsent(value, v -> new Stat<>()); }
}
