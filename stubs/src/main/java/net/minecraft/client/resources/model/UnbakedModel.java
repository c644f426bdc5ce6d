// Stand-in for Minecraft 1.21.1 (net.minecraft.client.resources.model.UnbakedModel).
package net.minecraft.client.resources.model;

import java.util.function.Function;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public interface UnbakedModel
{
	void resolveParents(Function<ResourceLocation, UnbakedModel> resolver);

	BakedModel bake(ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter, ModelState state);
}
