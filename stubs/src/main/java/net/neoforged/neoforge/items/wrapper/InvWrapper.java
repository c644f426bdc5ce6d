// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.items.wrapper.InvWrapper): plain, only what the mod calls.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/** A container seen as an item handler: every slot, merging like NeoForge does. */
public class InvWrapper implements IItemHandler
{
	private final Container inv;

	public InvWrapper(Container inv) { this.inv = inv; }

	/**
	 * This stub implements only IItemHandler, so it has no setStackInSlot, while NeoForge's
	 * InvWrapper is an IItemHandlerModifiable and offers one.
	 */
	@Override public int getSlots() { return this.inv.getContainerSize(); }
	@Override public ItemStack getStackInSlot(int slot) { return this.inv.getItem(slot); }
	@Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate)
	{
		if (stack.isEmpty()) return ItemStack.EMPTY;
		ItemStack inSlot = this.inv.getItem(slot);
		if (!inSlot.isEmpty())
		{
			if (inSlot.getCount() >= Math.min(inSlot.getMaxStackSize(), this.getSlotLimit(slot))) return stack;
			if (!ItemStack.isSameItemSameComponents(stack, inSlot) || !this.inv.canPlaceItem(slot, stack)) return stack;
			int room = Math.min(stack.getMaxStackSize(), this.getSlotLimit(slot)) - inSlot.getCount();
			if (stack.getCount() <= room)
			{
				if (!simulate) { ItemStack copy = stack.copy(); copy.grow(inSlot.getCount()); this.inv.setItem(slot, copy); this.inv.setChanged(); }
				return ItemStack.EMPTY;
			}
			stack = stack.copy();
			if (simulate) { stack.shrink(room); return stack; }
			ItemStack copy = stack.split(room);
			copy.grow(inSlot.getCount());
			this.inv.setItem(slot, copy);
			this.inv.setChanged();
			return stack;
		}
		if (!this.inv.canPlaceItem(slot, stack)) return stack;
		int room = Math.min(stack.getMaxStackSize(), this.getSlotLimit(slot));
		if (room < stack.getCount())
		{
			stack = stack.copy();
			if (simulate) { stack.shrink(room); return stack; }
			this.inv.setItem(slot, stack.split(room));
			this.inv.setChanged();
			return stack;
		}
		if (!simulate) { this.inv.setItem(slot, stack); this.inv.setChanged(); }
		return ItemStack.EMPTY;
	}
	@Override public ItemStack extractItem(int slot, int amount, boolean simulate)
	{
		if (amount == 0) return ItemStack.EMPTY;
		ItemStack inSlot = this.inv.getItem(slot);
		if (inSlot.isEmpty()) return ItemStack.EMPTY;
		if (simulate) return inSlot.getCount() < amount ? inSlot.copy() : inSlot.copyWithCount(amount);
		ItemStack taken = this.inv.removeItem(slot, Math.min(inSlot.getCount(), amount));
		this.inv.setChanged();
		return taken;
	}
	/**
	 * The IItemHandler stub does not declare getSlotLimit, so callers reach it only through the
	 * wrapper type, while NeoForge's IItemHandler declares it.
	 */
	public int getSlotLimit(int slot) { return this.inv.getMaxStackSize(); }
	@Override public boolean isItemValid(int slot, ItemStack stack) { return this.inv.canPlaceItem(slot, stack); }
}
