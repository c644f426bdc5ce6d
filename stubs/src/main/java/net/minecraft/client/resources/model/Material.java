// Stand-in for Minecraft 1.21.1 (net.minecraft.client.resources.model.Material): a texture name on an atlas.
package net.minecraft.client.resources.model;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * Lacks vanilla's sprite() and buffer(), which fetch the texture from its atlas.
 */
public class Material
{
	private final ResourceLocation atlasLocation;
	private final ResourceLocation texture;

	public Material(ResourceLocation atlasLocation, ResourceLocation texture)
	{
		this.atlasLocation = atlasLocation;
		this.texture = texture;
	}

	public ResourceLocation atlasLocation()
	{
		return this.atlasLocation;
	}

	public ResourceLocation texture()
	{
		return this.texture;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Material m && m.atlasLocation.equals(this.atlasLocation) && m.texture.equals(this.texture);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(this.atlasLocation, this.texture);
	}
}
