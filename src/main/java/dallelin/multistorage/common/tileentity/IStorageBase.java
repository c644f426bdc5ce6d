package dallelin.multistorage.common.tileentity;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A storage block entity that can be upgraded in place. Its contents leave the world through
 * addExtraDrops when the block is broken.
 */
public interface IStorageBase extends ITexturedTile
{
	void addExtraDrops(List<ItemStack> drops);
}
