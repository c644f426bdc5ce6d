// Replacement for dallelin.core (the author's core library, not served anywhere): a block entity that is a view of its sided inventory.
package dallelin.core.common.tileentity;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

public interface IDetachedSidedInventory extends IDetachedInventory, WorldlyContainer
{
	@Override
	WorldlyContainer getInventory();

	@Override
	default int[] getSlotsForFace(Direction side)
	{
		return this.getInventory().getSlotsForFace(side);
	}

	@Override
	default boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side)
	{
		return this.getInventory().canPlaceItemThroughFace(slot, stack, side);
	}

	@Override
	default boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side)
	{
		return this.getInventory().canTakeItemThroughFace(slot, stack, side);
	}
}
