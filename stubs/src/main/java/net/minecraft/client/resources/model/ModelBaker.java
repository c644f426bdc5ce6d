// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (net.minecraft.client.resources.model.ModelBaker): what a bake may ask for.
package net.minecraft.client.resources.model;

import java.util.function.Function;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public interface ModelBaker
{
	UnbakedModel getModel(ResourceLocation location);

	BakedModel bake(ResourceLocation location, ModelState state);

	Function<Material, TextureAtlasSprite> getModelTextureGetter();
}
