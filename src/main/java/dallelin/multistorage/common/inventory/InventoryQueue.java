/*
 * Four-slot inventory in front of a deque of item stacks capped at 4096 entries. Slots 0 and 2 are
 * the head and tail inputs, and slots 1 and 3 show the current head and tail entries. Each
 * setChanged runs refresh, which drops an end entry whose output slot was emptied, merges or
 * pushes inputs onto their end, republishes both ends and rebuilds the owner's text list. The
 * deque is saved beside the slots under its own key and rebuilt on load. By default the top
 * exposes head IO, the bottom tail IO, north and west the head input, and south and east the tail
 * output.
 */
package dallelin.multistorage.common.inventory;

import java.util.ArrayDeque;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import dallelin.core.common.Helpers;
import dallelin.core.common.inventory.InventorySideAssignable;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

public class InventoryQueue extends InventorySideAssignable
{
	/**
	 * Holds the same stack objects the output slots show, so shrinking an output stack shrinks the
	 * matching queue entry in place.
	 */
	private final ArrayDeque<ItemStack> stackQueue = new ArrayDeque<ItemStack>();
	private final TileEntityQueue invOwner;

	private static final Component NAME_HEAD = Component.translatable("block.multistorage.queue").append(Component.literal(": ")).append(Component.translatable("gui.multistorage.queue.head.io"));
	private static final Component NAME_TAIL = Component.translatable("block.multistorage.queue").append(Component.literal(": ")).append(Component.translatable("gui.multistorage.queue.tail.io"));

	private static final SlotGroup HEAD_IO = new SlotGroup(NAME_HEAD).add(0, true, false).add(1, false, true);
	private static final SlotGroup HEAD_I = new SlotGroup(NAME_HEAD).add(0, true, false);
	private static final SlotGroup HEAD_O = new SlotGroup(NAME_HEAD).add(1, false, true);
	private static final SlotGroup HEAD_O_DROP_I = new SlotGroup(NAME_HEAD).add(1, false, true);
	private static final SlotGroup HEAD_O_DROP_S = new SlotGroup(NAME_HEAD).add(1, false, true);

	private static final SlotGroup TAIL_IO = new SlotGroup(NAME_TAIL).add(2, true, false).add(3, false, true);
	private static final SlotGroup TAIL_I = new SlotGroup(NAME_TAIL).add(2, true, false);
	private static final SlotGroup TAIL_O = new SlotGroup(NAME_TAIL).add(3, false, true);
	private static final SlotGroup TAIL_O_DROP_I = new SlotGroup(NAME_TAIL).add(3, false, true);
	private static final SlotGroup TAIL_O_DROP_S = new SlotGroup(NAME_TAIL).add(3, false, true);

	public InventoryQueue(TileEntityQueue invOwner, int stackSize)
	{
		super(invOwner, "internal", 4, stackSize, "block.multistorage.queue");
		this.invOwner = invOwner;
		this.setup(-1, new SlotGroup[] { HEAD_IO, HEAD_I, HEAD_O, HEAD_O_DROP_I, HEAD_O_DROP_S, TAIL_IO, TAIL_I, TAIL_O, TAIL_O_DROP_I, TAIL_O_DROP_S });
		this.setSideGroup(Direction.DOWN, 5);
		this.setSideGroup(Direction.UP, 0);

		this.setSideGroup(Direction.NORTH, 1);
		this.setSideGroup(Direction.SOUTH, 7);
		this.setSideGroup(Direction.WEST, 1);
		this.setSideGroup(Direction.EAST, 7);
	}

	@Override
	public void writeToNBT(HolderLookup.Provider provider, CompoundTag nbtTag, String name)
	{
		super.writeToNBT(provider, nbtTag, name);
		ListTag listStacks = new ListTag();
		// Empty entries are not written.
		for (ItemStack stack : this.stackQueue) if (!stack.isEmpty()) listStacks.add(stack.save(provider));
		nbtTag.put("stackQueue", listStacks);
	}

	@Override
	public void readFromNBT(HolderLookup.Provider provider, CompoundTag nbtTag, String name)
	{
		super.readFromNBT(provider, nbtTag, name);
		this.stackQueue.clear();
		ListTag listStacks = nbtTag.getList("stackQueue", Tag.TAG_COMPOUND);

		for (short index = 0; index < listStacks.size(); index++)
		{
			CompoundTag entry = listStacks.getCompound(index);
			// An entry that fails to parse becomes empty and is skipped, so a bad entry shortens
			// the queue instead of stopping the load.
			ItemStack stack = ItemStack.parse(provider, entry).orElse(ItemStack.EMPTY);
			if (!stack.isEmpty()) this.stackQueue.addLast(stack);
		}

		// Rebuilds the output slots and the display list from the loaded deque.
		this.refresh();
	}

	public int getMaxSize()
	{
		// The limit counts entries (stacks), not items.
		return 4096;
	}

	public int getFillLevel()
	{
		return this.stackQueue.size();
	}

	public boolean isFull()
	{
		return this.getFillLevel() >= this.getMaxSize();
	}

	public float getFillPercentage()
	{
		// Percentage floored to two decimals. Example: 1 entry of 4096 is 2.44 after scaling by
		// 10000, floored to 2, giving 0.02.
		return (float) Math.floor(((float) this.getFillLevel() / this.getMaxSize()) * 10000) / 100;
	}

	@Override
	public ItemStack[] getContents()
	{
		// Head input first, then the queue from head to tail, then the tail input. The output
		// slots are left out because they only mirror the queue ends, so an empty queue gives two
		// elements.
		ItemStack[] queue = this.stackQueue.toArray(new ItemStack[0]);
		ItemStack[] allContents = new ItemStack[queue.length + 2];
		allContents[0] = this.contents[0];
		System.arraycopy(queue, 0, allContents, 1, queue.length);
		allContents[queue.length + 1] = this.contents[2];
		return allContents;
	}

	public ItemStack[] getQueueList() { return this.stackQueue.toArray(new ItemStack[0]); }

	/**
	 * An empty list clears the deque but leaves the output slots and the display list as they
	 * were, because refresh does not run.
	 */
	public void setQueueList(ItemStack[] list)
	{
		this.stackQueue.clear();

		if (list.length > 0)
		{
			for (ItemStack stack : list) if (!stack.isEmpty()) this.stackQueue.addLast(stack);

			// Output slots are filled with the list ends first, so refresh sees them occupied and
			// pops no entries.
			this.contents[1] = list[0];
			this.contents[3] = list[list.length - 1];
			this.refresh();
		}
	}

	@Override public void setItem(int slotId, ItemStack stack)
	{
		// A write to an output slot clears that slot and goes to the input slot below it instead;
		// a stack set into slot 3, for example, lands in slot 2 and joins the tail on the next
		// refresh.
		if (slotId == 1 || slotId == 3)
		{
			super.setItem(slotId, ItemStack.EMPTY);
			slotId--;
		}

		super.setItem(slotId, stack);
	}

	@Override public void setChanged()
	{
		this.refresh();
		super.setChanged();
	}

	private void refresh()
	{
		// An output slot emptied since the last refresh means its end entry was taken, so that
		// entry is removed before inputs are handled.
		if (this.contents[1].isEmpty()) this.stackQueue.pollFirst();
		if (this.contents[3].isEmpty()) this.stackQueue.pollLast();
		// processInput also clears each output slot, so the two populate calls must come after it
		// to put the current ends back.
		this.processInput(0, 1, true);
		this.processInput(2, 3, false);
		this.populateOutput(1, true);
		this.populateOutput(3, false);

		List<Component> lines = this.invOwner.getListQueueDisplay();
		lines.clear();
		// Each entry becomes one line of its hover name, prefixed by the count and a middle dot
		// when the count is above one, e.g. 12· before the name.
		for (ItemStack stack : this.stackQueue) if (!stack.isEmpty()) lines.add(Component.literal(stack.getCount() > 1 ? stack.getCount() + "\u00B7" : "").append(stack.getHoverName()));
	}

	private void processInput(int input, int output, boolean head)
	{
		if (!this.contents[input].isEmpty())
		{
			// A matching input is first merged into the entry shown at that end, which is the
			// queue entry itself; only a remainder becomes a new entry.
			if (!this.contents[output].isEmpty() && Helpers.areItemStacksEqual(this.contents[output], this.contents[input])) this.mergeStacks(this.contents[input], this.contents[output]);

			if (!this.contents[input].isEmpty())
			{
				if (head)
					this.stackQueue.addFirst(this.contents[input]);
				else
					this.stackQueue.addLast(this.contents[input]);

				this.contents[input] = ItemStack.EMPTY;
			}
		}

		this.contents[output] = ItemStack.EMPTY;
	}

	private void mergeStacks(ItemStack input, ItemStack end)
	{
		int total = end.getCount() + input.getCount();
		// Example: end 60, input 10, limit 64 gives a total of 70, so the input shrinks by 4 to 6
		// and the end becomes 64. If the end is already at the limit, nothing changes.
		int maxSize = Math.min(this.getMaxStackSize(), input.getMaxStackSize());

		if (total <= maxSize)
		{
			input.setCount(0);
			end.setCount(total);
		}
		else if (end.getCount() < maxSize)
		{
			input.shrink(maxSize - end.getCount());
			end.setCount(maxSize);
		}
	}

	private void populateOutput(int output, boolean head)
	{
		if (!this.stackQueue.isEmpty())
		{
			ItemStack stack = head ? this.stackQueue.peekFirst() : this.stackQueue.peekLast();
			// The slot receives the deque's own stack, not a copy; with an empty deque the slot
			// stays empty from processInput.
			if (stack != null) this.contents[output] = stack;
		}
	}
}
