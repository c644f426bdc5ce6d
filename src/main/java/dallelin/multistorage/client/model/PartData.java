/*
 * Describes one part model to register: its display name, the resource location derived from that
 * name, a default texture with the key it fills, and whether the horizontal rotations apply.
 */
package dallelin.multistorage.client.model;

import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.resources.ResourceLocation;

import dallelin.core.client.model.IPartData;
import dallelin.multistorage.MultiStorage;

final class PartData implements IPartData
{
	private final String name;
	private final ResourceLocation location;
	private final String texture;
	private final String textureKey;
	private boolean rotations = true;

	/**
	 * Trim parts default to the oak log texture and other parts to stone, and both fill the
	 * "material" key.
	 */
	PartData(String name, boolean trim)
	{
		this(name, trim ? "minecraft:block/oak_log" : "minecraft:block/stone", "material");
	}

	PartData(String name, String texture, String key)
	{
		this.name = name;

		// Names that are not already under block/ or item/ get a "block/" prefix; for example,
		// "queue/body_material1" resolves to "block/queue/body_material1" in the mod's namespace.
		String prefix = (name.startsWith("block/") || name.startsWith("item/")) ? "" : "block/";
		this.location = MultiStorage.RESOURCE.apply(prefix + name);

		this.texture = texture;
		this.textureKey = key;
	}

	/**
	 * This mutates the instance and returns it, so it can be chained while the lists are built.
	 */
	PartData noRotations()
	{
		this.rotations = false;
		return this;
	}

	public String getName()
	{
		return this.name;
	}

	@Override
	public ResourceLocation getLocation()
	{
		return this.location;
	}

	public String getDefaultTexture()
	{
		return this.texture;
	}

	String getTextureKey()
	{
		return this.textureKey;
	}

	/**
	 * The result is the interface's HORIZONTALS set unless noRotations was called, in which case
	 * it is NONE.
	 */
	public BlockModelRotation[] getRotations()
	{
		return this.rotations ? HORIZONTALS : NONE;
	}
}
