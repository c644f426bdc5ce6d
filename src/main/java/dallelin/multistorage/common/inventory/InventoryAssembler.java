/*
 * Fifteen-slot internal inventory of the assembler, split into side-assignable groups: down faces
 * get the output group, up faces the storage group and horizontal faces the basic group. Slot 3 is
 * a virtual craft output that shows nothing unless slot 4 is empty and the assembler can craft.
 * Taking from slot 3 runs a craft and parks any result larger than the request in slot 4. Only
 * slots 5 to 14 accept placed items.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import dallelin.core.common.inventory.InventorySideAssignable;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;

public class InventoryAssembler extends InventorySideAssignable
{
	private static final SlotGroup BASIC = new SlotGroup("block.multistorage.assembler", "gui.platforms.multistorage.basic").add(3, 4, false, true).add(6, 14, true, true);
	private static final SlotGroup DECON = new SlotGroup("block.multistorage.assembler", "gui.platforms.multistorage.decon").add(5, true, false);
	private static final SlotGroup OUTPUT = new SlotGroup("block.multistorage.assembler", "gui.platforms.multistorage.output").add(3, 4, false, true);
	private static final SlotGroup STORAGE = new SlotGroup("block.multistorage.assembler", "gui.platforms.multistorage.storage").add(6, 14, true, true);

	private final TileEntityAssembler assembler;

	public InventoryAssembler(TileEntityAssembler invOwner)
	{
		super(invOwner, "internal", 15, "block.multistorage.assembler");
		this.assembler = invOwner;
		this.setup(3, new SlotGroup[] { BASIC, DECON, OUTPUT, STORAGE });
		this.setSideGroup(Direction.DOWN, 2);
		this.setSideGroup(Direction.UP, 3);
		this.setSideGroup(Direction.NORTH, 0);
		this.setSideGroup(Direction.SOUTH, 0);
		this.setSideGroup(Direction.WEST, 0);
		this.setSideGroup(Direction.EAST, 0);
	}

	@Override
	public boolean canTakeItem(Container container, int slot, ItemStack stack)
	{
		return (slot != 3 || this.canCraft()) && super.canTakeItem(container, slot, stack);
	}

	@Override
	public ItemStack getItem(int slot)
	{
		if (slot == 3 && !this.canCraft()) return ItemStack.EMPTY;
		return super.getItem(slot);
	}

	private boolean canCraft()
	{
		// Slot 4 works as a leftover buffer, so no new craft is offered until it has been emptied.
		return this.contents[4].isEmpty() && this.assembler.canCraft();
	}

	@Override
	public ItemStack removeItem(int slot, int amount)
	{
		if (slot == 3)
		{
			if (this.canCraft())
			{
				this.assembler.doCraft();
				ItemStack stack = this.assembler.getOutputItem();

				// Example: a craft yielding 4 with a request of 1 puts all 4 in slot 4 and takes 1
				// from it. That leaves 3 there and hides slot 3 until they are gone. An empty
				// result also lands in slot 4, and empty is returned.
				if (stack.isEmpty() || stack.getCount() > amount)
				{
					this.contents[4] = stack;
					return this.removeItem(4, amount);
				}
				else
				{
					// The whole result fits the request, so it is returned directly and slot 4 is
					// left as it was.
					this.setChanged();
					return stack;
				}
			}
			else return ItemStack.EMPTY;
		}

		ItemStack stack = this.getItem(slot);

		if (!stack.isEmpty())
		{
			// A request of at least the stack size takes the whole stack and empties the slot; a
			// smaller request splits that amount off the stored stack.
			if (stack.getCount() <= amount)
			{
				this.contents[slot] = ItemStack.EMPTY;
				this.setChanged();
				return stack;
			}

			stack = stack.split(amount);
			if (this.contents[slot].isEmpty()) this.contents[slot] = ItemStack.EMPTY;
			this.setChanged();
			return stack;
		}

		return ItemStack.EMPTY;
	}

	@Override
	public boolean canPlaceItem(int slot, ItemStack stack)
	{
		return slot > 4;
	}
}
