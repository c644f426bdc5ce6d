// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.ItemModelShaper): the baked model of each item.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Asks the model manager on every call, where vanilla reads a per-item cache.
 */
public class ItemModelShaper
{
	private final ModelManager modelManager;

	public ItemModelShaper(ModelManager modelManager)
	{
		this.modelManager = modelManager;
	}

	public BakedModel getItemModel(ItemStack stack)
	{
		return this.getItemModel(stack.getItem());
	}

	public BakedModel getItemModel(Item item)
	{
		return this.modelManager.getModel(ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(item)));
	}

	public ModelManager getModelManager()
	{
		return this.modelManager;
	}
}
