// Stand-in for Minecraft 1.21.1 (net.minecraft.core.HolderLookup): plain, only what the mod calls.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;
import net.minecraft.resources.RegistryOps;

public interface HolderLookup<T>
{
	interface Provider
	{
		default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) { return RegistryOps.create(ops, this); }
	}
}
