// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.model.geometry.IGeometryBakingContext): handed to a geometry's bake; the mod reads nothing from it.
package net.neoforged.neoforge.client.model.geometry;

public interface IGeometryBakingContext
{
}
