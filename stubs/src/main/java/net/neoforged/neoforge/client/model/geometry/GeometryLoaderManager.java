// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.model.geometry.GeometryLoaderManager): the loaders RegisterGeometryLoaders collected.
package net.neoforged.neoforge.client.model.geometry;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;

public final class GeometryLoaderManager
{
	private static final Map<ResourceLocation, IGeometryLoader<?>> LOADERS = new TreeMap<>();

	public static IGeometryLoader<?> get(ResourceLocation id)
	{
		return LOADERS.get(id);
	}

	public static Map<ResourceLocation, IGeometryLoader<?>> getLoaders()
	{
		// Nothing in this class ever fills this map, unlike NeoForge, which fills its map from the
		// RegisterGeometryLoaders event.
		return LOADERS;
	}
}
