// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.Sheets): the block-atlas entity/item render types.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets
{
	public static RenderType translucentItemSheet()
	{
		return RenderType.itemEntityTranslucentCull(TextureAtlas.LOCATION_BLOCKS);
	}

	public static RenderType cutoutBlockSheet()
	{
		return RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS);
	}
}
