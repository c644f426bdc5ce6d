// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.texture.MissingTextureAtlasSprite): the missing texture's name.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public final class MissingTextureAtlasSprite
{
	private static final ResourceLocation MISSING_TEXTURE_LOCATION = ResourceLocation.withDefaultNamespace("missingno");

	public static ResourceLocation getLocation()
	{
		return MISSING_TEXTURE_LOCATION;
	}
}
