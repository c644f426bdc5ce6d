package dallelin.multistorage.common.tileentity;

import net.minecraft.world.item.ItemStack;

/**
 * A block entity whose look is made from item materials. Empty stacks stand for missing
 * materials.
 */
public interface ITexturedTile
{
	ItemStack[] getMaterials();
}
