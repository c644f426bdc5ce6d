/*
 * Exposes only the slots that a class_1278 handler lists for one class_2350 side, numbered from 0
 * in the order of the array that method_5494 returns. Each call maps the wrapper index through
 * that array to the handler's real slot. Insertion is checked with method_5492 and extraction with
 * method_5493, both for that side. Simulated calls work on method_7972 copies, while real ones
 * change the handler and then call method_5431.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

import dallelin.multistorage.common.misc.IInventoryWrapper;

public record FabricSidedInventory(class_1278 handler, class_2350 side) implements IInventoryWrapper
{
	@Override
	public int getSlotCount()
	{
		return this.handler.method_5494(this.side).length;
	}

	/**
	 * Reads method_5494 afresh on each call: with side slots {3, 7}, index 1 gives slot 7, and an
	 * index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private int getSidedSlot(int index)
	{
		return this.handler.method_5494(this.side)[index];
	}

	@Override
	public class_1799 getStackInSlot(int index)
	{
		return handler.method_5438(this.getSidedSlot(index));
	}

	@Override
	public class_1799 insertItem(int index, class_1799 stack, boolean simulate)
	{
		if (!stack.method_7960())
		{
			int slot = this.getSidedSlot(index);

			if (this.handler.method_5492(slot, stack, this.side))
			{
				final var stackInSlot = this.handler.method_5438(slot);

				if (stackInSlot.method_7960())
				{
					// An empty slot takes at most the handler's method_5444, and the real path
					// stores what method_7971 cuts from the caller's stack.
					final int count = Math.min(stack.method_7947(), this.handler.method_5444());

					if (!simulate)
					{
						this.handler.method_5447(slot, stack.method_7971(count));
						this.handler.method_5431();
					}
					else
					{
						stack = stack.method_7972();
						stack.method_7934(count);
					}
				}
				else if (class_1799.method_31577(stack, stackInSlot))
				{
					// Room left in the occupied slot under the lower of the two limits, capped by
					// the stack offered; a slot at or above the limit has none.
					final int count = Math.max(0, Math.min(Math.min(stackInSlot.method_7914(), this.handler.method_5444()) - stackInSlot.method_7947(), stack.method_7947()));

					if (simulate) stack = stack.method_7972();
					else
					{
						stackInSlot.method_7933(count);
						this.handler.method_5431();
					}

					stack.method_7934(count);
				}
			}
		}

		return stack;
	}

	@Override
	public class_1799 extractItem(final int index, final int amount, final boolean simulate)
	{
		int slot = this.getSidedSlot(index);
		final var stackInSlot = this.handler.method_5438(slot);

		if (!stackInSlot.method_7960() && this.handler.method_5493(slot, stackInSlot, this.side))
		{
			final int count = Math.min(stackInSlot.method_7947(), amount);

			class_1799 stack;

			if (simulate)
			{
				stack = stackInSlot.method_7972();
				stack.method_7939(count);
			}
			else
			{
				stack = this.handler.method_5434(slot, amount);
				this.handler.method_5431();
			}

			return stack;
		}
		else return class_1799.field_8037;
	}

	@Override
	public boolean isItemValid(int index, class_1799 stack)
	{
		int slot = this.getSidedSlot(index);

		// This check uses method_5437 on the mapped slot, without the side test that insertItem
		// applies through method_5492.
		return this.handler.method_5437(slot, stack);
	}
}
