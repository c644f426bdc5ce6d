// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.block.model.BakedQuad): a quad naming its sprite, face and tint.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad
{
	protected final int[] vertices;
	protected final int tintIndex;
	protected final Direction direction;
	protected final TextureAtlasSprite sprite;

	/**
	 * The shade flag is dropped here, while Minecraft keeps it and reports it through isShade.
	 */
	public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade)
	{
		this.vertices = vertices;
		this.tintIndex = tintIndex;
		this.direction = direction;
		this.sprite = sprite;
	}

	public TextureAtlasSprite getSprite()
	{
		return this.sprite;
	}

	public int[] getVertices()
	{
		return this.vertices;
	}

	public boolean isTinted()
	{
		return this.tintIndex != -1;
	}

	public int getTintIndex()
	{
		return this.tintIndex;
	}

	public Direction getDirection()
	{
		return this.direction;
	}

	@Override
	public String toString()
	{
		return "BakedQuad{" + this.direction + ", " + this.sprite.contents().name() + ", tint " + this.tintIndex + "}";
	}
}
