// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.event.ModelEvent): the model-loading events of the mod bus.
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.model.geometry.IGeometryLoader;

public abstract class ModelEvent extends Event
{
	public static class RegisterGeometryLoaders extends ModelEvent implements IModBusEvent
	{
		private final Map<ResourceLocation, IGeometryLoader<?>> loaders;

		public RegisterGeometryLoaders(Map<ResourceLocation, IGeometryLoader<?>> loaders)
		{
			this.loaders = loaders;
		}

		public void register(ResourceLocation key, IGeometryLoader<?> loader)
		{
			if (this.loaders.putIfAbsent(key, loader) != null) throw new IllegalStateException("Geometry loader already registered: " + key);
		}
	}
}
