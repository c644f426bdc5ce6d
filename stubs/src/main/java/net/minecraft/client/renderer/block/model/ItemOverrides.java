// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.block.model.ItemOverrides): no predicates; resolve keeps the model.
package net.minecraft.client.renderer.block.model;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemOverrides
{
	public static final ItemOverrides EMPTY = new ItemOverrides();

	protected ItemOverrides()
	{
	}

	/**
	 * Discards the given overrides; Minecraft bakes each override's model here.
	 */
	public ItemOverrides(ModelBaker baker, BlockModel model, List<ItemOverride> overrides)
	{
	}

	public BakedModel resolve(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed)
	{
		return model;
	}
}
