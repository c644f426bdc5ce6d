// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.model.geometry.IGeometryLoader): reads a model JSON that names this loader.
package net.neoforged.neoforge.client.model.geometry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public interface IGeometryLoader<T extends IUnbakedGeometry<T>>
{
	T read(JsonObject json, JsonDeserializationContext context) throws JsonParseException;
}
