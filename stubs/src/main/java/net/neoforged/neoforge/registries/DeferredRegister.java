// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.registries.DeferredRegister): plain, only what the mod calls.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

/** Entries queued under a namespace; they go into the registry when its RegisterEvent is posted. */
public class DeferredRegister<T>
{
	private final ResourceKey<? extends Registry<T>> registryKey;
	private final String namespace;
	private final Map<DeferredHolder<T, ? extends T>, Function<ResourceLocation, ? extends T>> entries = new LinkedHashMap<>();
	private boolean registered;

	protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) { this.registryKey = registryKey; this.namespace = namespace; }

	public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) { return new DeferredRegister<>(registryKey, namespace); }

	public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) { return this.register(name, id -> supplier.get()); }
	public <I extends T> DeferredHolder<T, I> register(String name, Function<ResourceLocation, ? extends I> factory)
	{
		if (this.registered) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
		DeferredHolder<T, I> holder = DeferredHolder.create(this.registryKey, ResourceLocation.fromNamespaceAndPath(this.namespace, name));
		// With no equals on DeferredHolder in this stub, every new holder is a new map key and a
		// repeated name never throws, unlike NeoForge, which rejects it.
		if (this.entries.putIfAbsent(holder, factory) != null) throw new IllegalArgumentException("Duplicate registration " + name);
		return holder;
	}

	/**
	 * Calling this twice adds a second listener here, unlike NeoForge, which throws when a
	 * DeferredRegister is put on another event bus.
	 */
	public void register(IEventBus bus)
	{
		bus.addListener(RegisterEvent.class, event -> event.register(this.registryKey, helper ->
		{
			this.registered = true;
			this.entries.forEach((holder, factory) -> helper.register(holder.getId(), factory.apply(holder.getId())));
		}));
	}

}
