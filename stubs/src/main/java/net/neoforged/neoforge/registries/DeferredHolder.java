// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.registries.DeferredHolder): plain, only what the mod calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry known by key before it exists; get() looks it up once the registry is filled. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T>
{
	protected final ResourceKey<R> key;
	private T value;

	protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

	public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) { return create(ResourceKey.create(registryKey, id)); }
	public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

	@SuppressWarnings("unchecked")
	private T lookup()
	{
		if (this.value == null)
		{
			Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(this.key.registry());
			if (registry != null && registry.containsKey(this.key.location())) this.value = (T) registry.get(this.key.location());
		}
		return this.value;
	}

	@Override public T get() { T v = this.lookup(); if (v == null) throw new NullPointerException("Trying to access unbound value: " + this.key); return v; }
	@Override public R value() { return this.get(); }
	public ResourceLocation getId() { return this.key.location(); }
	@Override public String toString() { return "DeferredHolder{" + this.key + "}"; }
}
