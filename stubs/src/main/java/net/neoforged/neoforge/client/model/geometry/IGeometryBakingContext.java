// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.model.geometry.IGeometryBakingContext): what the model JSON around a geometry says.
package net.neoforged.neoforge.client.model.geometry;

import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;

public interface IGeometryBakingContext
{
	String getModelName();

	boolean hasMaterial(String name);

	Material getMaterial(String name);

	boolean useAmbientOcclusion();

	ItemTransforms getTransforms();

	ResourceLocation getRenderTypeHint();
}
