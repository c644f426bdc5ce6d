// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.items.wrapper.SidedInvWrapper): plain, only what the mod calls.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/** The slots of a worldly container that one face offers, with its face rules. */
public class SidedInvWrapper implements IItemHandler
{
	protected final WorldlyContainer inv;
	protected final Direction side;

	public SidedInvWrapper(WorldlyContainer inv, Direction side) { this.inv = inv; this.side = side; }

	public static int getSlot(WorldlyContainer inv, int slot, Direction side)
	{
		int[] slots = inv.getSlotsForFace(side);
		return slot < slots.length ? slots[slot] : -1;
	}

	/**
	 * Like InvWrapper, this stub has no setStackInSlot, while NeoForge's SidedInvWrapper is
	 * modifiable and offers one.
	 */
	@Override public int getSlots() { return this.inv.getSlotsForFace(this.side).length; }
	@Override public ItemStack getStackInSlot(int slot) { int i = getSlot(this.inv, slot, this.side); return i == -1 ? ItemStack.EMPTY : this.inv.getItem(i); }
	@Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate)
	{
		if (stack.isEmpty()) return ItemStack.EMPTY;
		int i = getSlot(this.inv, slot, this.side);
		if (i == -1) return stack;
		ItemStack inSlot = this.inv.getItem(i);
		if (!this.inv.canPlaceItemThroughFace(i, stack, this.side) || !this.inv.canPlaceItem(i, stack)) return stack;
		if (!inSlot.isEmpty())
		{
			if (inSlot.getCount() >= Math.min(inSlot.getMaxStackSize(), this.getSlotLimit(slot))) return stack;
			if (!ItemStack.isSameItemSameComponents(stack, inSlot)) return stack;
			int room = Math.min(stack.getMaxStackSize(), this.getSlotLimit(slot)) - inSlot.getCount();
			if (stack.getCount() <= room)
			{
				if (!simulate) { ItemStack copy = stack.copy(); copy.grow(inSlot.getCount()); this.setContents(i, copy); }
				return ItemStack.EMPTY;
			}
			stack = stack.copy();
			if (simulate) { stack.shrink(room); return stack; }
			ItemStack copy = stack.split(room);
			copy.grow(inSlot.getCount());
			this.setContents(i, copy);
			return stack;
		}
		int room = Math.min(stack.getMaxStackSize(), this.getSlotLimit(slot));
		if (room < stack.getCount())
		{
			stack = stack.copy();
			if (simulate) { stack.shrink(room); return stack; }
			this.setContents(i, stack.split(room));
			return stack;
		}
		if (!simulate) this.setContents(i, stack);
		return ItemStack.EMPTY;
	}
	private void setContents(int slot, ItemStack stack) { this.inv.setChanged(); this.inv.setItem(slot, stack); }
	@Override public ItemStack extractItem(int slot, int amount, boolean simulate)
	{
		if (amount == 0) return ItemStack.EMPTY;
		int i = getSlot(this.inv, slot, this.side);
		if (i == -1) return ItemStack.EMPTY;
		ItemStack inSlot = this.inv.getItem(i);
		if (inSlot.isEmpty() || !this.inv.canTakeItemThroughFace(i, inSlot, this.side)) return ItemStack.EMPTY;
		if (simulate) return inSlot.getCount() < amount ? inSlot.copy() : inSlot.copyWithCount(amount);
		ItemStack taken = this.inv.removeItem(i, Math.min(inSlot.getCount(), amount));
		this.inv.setChanged();
		return taken;
	}
	/**
	 * The IItemHandler stub does not declare getSlotLimit, so it is reached only through this
	 * class, while NeoForge's IItemHandler declares it.
	 */
	public int getSlotLimit(int slot) { return this.inv.getMaxStackSize(); }
	@Override public boolean isItemValid(int slot, ItemStack stack) { int i = getSlot(this.inv, slot, this.side); return i != -1 && this.inv.canPlaceItem(i, stack); }
}
