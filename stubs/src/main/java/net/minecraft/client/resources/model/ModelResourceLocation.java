// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (net.minecraft.client.resources.model.ModelResourceLocation): a model id with its variant.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record ModelResourceLocation(ResourceLocation id, String variant)
{
	public static final String INVENTORY_VARIANT = "inventory";

	public static ModelResourceLocation inventory(ResourceLocation id)
	{
		return new ModelResourceLocation(id, INVENTORY_VARIANT);
	}

	@Override
	public String toString()
	{
		return this.id + "#" + this.variant;
	}
}
