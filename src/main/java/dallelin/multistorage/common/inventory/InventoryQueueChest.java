/*
 * Extends a four-slot internal inventory with a deque of extra stacks; the deque is saved to and
 * restored from NBT alongside the slots and is counted in getContents. The item-handler wrappers
 * follow a parity rule: even slots only accept items and odd slots only give them out. Two
 * two-slot views split the slots into a head pair (parent slots 0 and 1) and a tail pair (2 and
 * 3). Each view can be wrapped to allow both directions, input only or output only, which gives
 * six getters.
 */
package dallelin.multistorage.common.inventory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.items.wrapper.InvWrapper;

import dallelin.core.common.inventory.InventoryInternal;
import dallelin.core.common.inventory.InventoryShifted;
import dallelin.multistorage.common.tileentity.TileEntityQueueChest;

public class InventoryQueueChest extends InventoryInternal
{
	/**
	 * Stacks held beyond the four slots. Empty stacks are never written from it or read back into
	 * it.
	 */
	private ArrayDeque<ItemStack> stackQueue = new ArrayDeque<ItemStack>();

	public InventoryQueueChest(TileEntityQueueChest tile) { super(tile, "internal", 4, "inv.queue"); }

	@Override
	public void writeToNBT(NBTTagCompound nbtTag, String name)
	{
		super.writeToNBT(nbtTag, name);

		NBTTagList listStacks = new NBTTagList();
		// Writes from last to first, so a deque [A, B, C] is stored as the list [C, B, A].
		Iterator<ItemStack> iterator = this.stackQueue.descendingIterator();

		while (iterator.hasNext())
		{
			ItemStack stack = iterator.next();
			if (!stack.func_190926_b())
			{
				NBTTagCompound entry = new NBTTagCompound();
				stack.func_77955_b(entry);
				listStacks.func_74742_a(entry);
			}
		}

		nbtTag.func_74782_a("stackQueue", listStacks);
	}

	@Override
	public void readFromNBT(NBTTagCompound nbtTag, String name)
	{
		super.readFromNBT(nbtTag, name);

		// Cleared first so that loading over an existing inventory does not append to old entries.
		this.stackQueue.clear();
		// Type 10 selects compound tags; a missing key gives an empty list and so an empty deque.
		NBTTagList listStacks = nbtTag.func_150295_c("stackQueue", 10);

		for (short index = 0; index < listStacks.func_74745_c(); index++)
		{
			NBTTagCompound entry = listStacks.func_150305_b(index);
			ItemStack stack = new ItemStack(entry);
			// Entries that load as empty stacks are dropped. The list runs from the last element to
			// the first, so each entry goes to the front.
			if (!stack.func_190926_b()) this.stackQueue.addFirst(stack);
		}
	}

	@Override
	public ItemStack[] getContents()
	{
		// Slot stacks come first, then deque stacks from last to first; empty stacks are skipped
		// in both.
		List<ItemStack> list = new ArrayList<ItemStack>();

		for (ItemStack stack : this.contents)
		{
			if (!stack.func_190926_b()) list.add(stack);
		}

		Iterator<ItemStack> iterator = this.stackQueue.descendingIterator();

		while (iterator.hasNext())
		{
			ItemStack stack = iterator.next();
			if (!stack.func_190926_b()) list.add(stack);
		}

		return list.toArray(new ItemStack[0]);
	}

	/**
	 * Applies the parity rule: inserting into an odd slot hands the whole stack back unchanged,
	 * and extracting from an even slot yields an empty stack.
	 */
	private class WrapperBasic extends InvWrapper
	{
		private WrapperBasic(IInventory inv) { super(inv); }

		@Override
		@Nonnull
		public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return slot % 2 == 1 ? stack : super.insertItem(slot, stack, simulate); }

		@Override
		@Nonnull
		public ItemStack extractItem(int slot, int amount, boolean simulate)
		{
			if (slot % 2 == 0) return ItemStack.field_190927_a;

			ItemStack stack = super.extractItem(slot, amount, simulate);

			return stack;
		}
	}

	private class WrapperInput extends WrapperBasic
	{
		private WrapperInput(IInventory inv) { super(inv); }

		@Override
		@Nonnull
		public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.field_190927_a; }
	}

	private class WrapperOutput extends WrapperBasic
	{
		private WrapperOutput(IInventory inv) { super(inv); }

		@Override
		@Nonnull
		public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stack; }
	}

	/**
	 * Each call builds a new view and a new wrapper, so no two callers share one instance.
	 */
	public InvWrapper getWrapperHIO() { return new WrapperBasic(new InventoryHead(this)); }

	public InvWrapper getWrapperHI() { return new WrapperInput(new InventoryHead(this)); }

	public InvWrapper getWrapperHO() { return new WrapperOutput(new InventoryHead(this)); }

	public InvWrapper getWrapperTIO() { return new WrapperBasic(new InventoryTail(this)); }

	public InvWrapper getWrapperTI() { return new WrapperInput(new InventoryTail(this)); }

	public InvWrapper getWrapperTO() { return new WrapperOutput(new InventoryTail(this)); }

	private class InventoryHead extends InventoryShifted
	{
		private InventoryHead(IInventory parent) { super(parent); }

		/**
		 * View slots map onto parent slots 0 and 1: view slot 1 stays 1, and 3 would fold back to
		 * 1.
		 */
		protected int shiftId(int slotId) { return slotId % 2; }

		@Override
		public int func_70302_i_() { return 2; }

		@Override
		public String func_70005_c_() { return "inv.queue.head"; }
	}

	private class InventoryTail extends InventoryShifted
	{
		private InventoryTail(IInventory parent) { super(parent); }

		/**
		 * Adds 2, so view slot 0 reaches parent slot 2 and view slot 1 reaches slot 3. Under the
		 * parity rule, 2 is the tail's input and 3 its output.
		 */
		protected int shiftId(int slotId) { return (slotId % 2) + 2; }

		@Override
		public int func_70302_i_() { return 2; }

		@Override
		public String func_70005_c_() { return "inv.queue.tail"; }
	}
}
