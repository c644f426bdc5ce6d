// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.registries.RegisterEvent): plain, only what the mod calls.
package net.neoforged.neoforge.registries;

import java.util.function.Consumer;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted once per registry when mods may add to it. */
public class RegisterEvent extends Event implements IModBusEvent
{
	private final ResourceKey<? extends Registry<?>> registryKey;
	private final Registry<?> registry;

	public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) { this.registryKey = registryKey; this.registry = registry; }

	@SuppressWarnings("unchecked")
	public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) { return key == this.registryKey ? (Registry<T>) this.registry : null; }

	public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Consumer<RegisterHelper<T>> consumer)
	{
		Registry<T> r = this.getRegistry(registryKey);
		if (r != null) consumer.accept((name, value) -> Registry.register(r, name, value));
	}

	@FunctionalInterface
	public interface RegisterHelper<T>
	{
		void register(ResourceLocation name, T value);
	}
}
