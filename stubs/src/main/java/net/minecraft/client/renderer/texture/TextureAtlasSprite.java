// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.texture.TextureAtlasSprite): a named sprite on an atlas, spanning the whole atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite
{
	private final ResourceLocation atlasLocation;
	private final SpriteContents contents;

	protected TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents)
	{
		this.atlasLocation = atlasLocation;
		this.contents = contents;
	}

	public SpriteContents contents()
	{
		return this.contents;
	}

	/**
	 * Takes a fraction of the sprite, 0..1, as in 1.21.1.
	 */
	public float getU(float u)
	{
		return u;
	}

	public float getV(float v)
	{
		return v;
	}

	@Override
	public String toString()
	{
		return "TextureAtlasSprite{contents='" + this.contents.name() + "', atlas='" + this.atlasLocation + "'}";
	}
}
