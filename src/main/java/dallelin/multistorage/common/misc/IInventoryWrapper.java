/*
 * Presents a slot-based inventory through one interface, with a default insert that places a whole
 * stack into a single slot. It also declares factory interfaces for checking for an inventory at a
 * world position and side, and for wrapping one there.
 */
package dallelin.multistorage.common.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IInventoryWrapper
{
	int getSlotCount();
	ItemStack getStackInSlot(int slot);
	ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
	ItemStack extractItem(int slot, int amount, boolean simulate);
	boolean isItemValid(int slot, ItemStack stack);

	/**
	 * A slot is used only when a simulated insert accepts the entire stack, so the stack is never
	 * split across slots; if no slot takes all of it, the input comes back unchanged.
	 */
	default ItemStack insertItem(ItemStack stack)
	{
		for (int slot = 0; slot < this.getSlotCount() && !stack.isEmpty(); slot++)
		{
			ItemStack stackInSlot = this.getStackInSlot(slot);
			if (this.isItemValid(slot, stack) && this.insertItem(slot, stack, true).isEmpty())
			{
				if (stackInSlot.isEmpty())
				{
					this.insertItem(slot, stack, false);
					stack = ItemStack.EMPTY;
				}
				else if (ItemStack.isSameItemSameComponents(stackInSlot, stack)) stack = this.insertItem(slot, stack, false);
			}
		}

		return stack;
	}

	@FunctionalInterface
	public interface Check { boolean check(Level world, BlockPos pos, Direction side); }

	@FunctionalInterface
	public interface Wrap { IInventoryWrapper get(Level world, BlockPos pos, Direction side); }
}
