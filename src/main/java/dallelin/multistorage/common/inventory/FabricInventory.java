/*
 * Adapts a class_1263 handler to IInventoryWrapper and passes slot indexes straight through to it.
 * Insert and extract share one pattern: a simulated call works on a method_7972 copy and leaves
 * the handler as it was, while a real call changes the handler and then calls its method_5431.
 * Insert returns the part of the offered stack that did not fit, and extract returns what came
 * out, or field_8037 when nothing may leave.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

import dallelin.multistorage.common.misc.IInventoryWrapper;

public record FabricInventory(class_1263 handler) implements IInventoryWrapper
{
	@Override
	public int getSlotCount()
	{
		return this.handler.method_5439();
	}

	@Override
	public class_1799 getStackInSlot(final int index)
	{
		return this.handler.method_5438(index);
	}

	@Override
	public class_1799 insertItem(final int index, class_1799 stack, boolean simulate)
	{
		if (!stack.method_7960())
		{
			if (this.handler.method_5437(index, stack))
			{
				final var stackInSlot = this.getStackInSlot(index);

				if (stackInSlot.method_7960())
				{
					final int count = Math.min(stack.method_7947(), this.handler.method_5444());

					if (!simulate)
					{
						this.handler.method_5447(index, stack.method_7971(count));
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
					// Room left under the lower of the slot stack's method_7914 and the handler's
					// method_5444, capped by the offered count: limits 64 and 16 with 10 held and
					// 20 offered give 6.
					final int count = Math.min(Math.min(stackInSlot.method_7914(), this.handler.method_5444()) - stackInSlot.method_7947(), stack.method_7947());

					// Zero or less means the slot is already full, so the offered stack comes back
					// unchanged.
					if (count > 0)
					{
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
		}

		return stack;
	}

	@Override
	public class_1799 extractItem(final int index, final int amount, final boolean simulate)
	{
		final var stackInSlot = this.getStackInSlot(index);

		if (!stackInSlot.method_7960() && this.handler.method_49104(this.handler, index, stackInSlot))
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
				stack = this.handler.method_5434(index, amount);
				this.handler.method_5431();
			}

			return stack;
		}
		else return class_1799.field_8037;
	}

	@Override
	public boolean isItemValid(int index, final class_1799 stack)
	{
		return this.handler.method_5437(index, stack);
	}
}
