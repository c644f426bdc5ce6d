// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.texture.SpriteContents): a sprite's name, no pixels.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class SpriteContents
{
	private final ResourceLocation name;

	public SpriteContents(ResourceLocation name)
	{
		this.name = name;
	}

	public ResourceLocation name()
	{
		return this.name;
	}
}
