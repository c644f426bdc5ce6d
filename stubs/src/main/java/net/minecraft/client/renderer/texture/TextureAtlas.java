// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.texture.TextureAtlas): hands out one sprite per name; no images are stitched.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas
{
	public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

	private final ResourceLocation location;
	private final Map<ResourceLocation, TextureAtlasSprite> sprites = new ConcurrentHashMap<>();

	public TextureAtlas(ResourceLocation location)
	{
		this.location = location;
	}

	/**
	 * Vanilla's own textures are not on the classpath here, so every name gets its sprite (the
	 * same object each time) rather than the missing one.
	 */
	public TextureAtlasSprite getSprite(ResourceLocation name)
	{
		return this.sprites.computeIfAbsent(name, n -> new TextureAtlasSprite(this.location, new SpriteContents(n)));
	}
}
