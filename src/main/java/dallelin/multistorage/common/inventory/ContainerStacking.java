/*
 * Menu over any container, with one hideable slot per container slot followed by the player's 27
 * main slots and 9 hotbar slots. Shift-clicks move stacks between those two ranges. The container
 * is opened on construction and closed in removed.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import dallelin.multistorage.Roster;

public class ContainerStacking extends ContainerHideable
{
	private final Container chest;

	ContainerStacking(int id, Inventory invPlayer, Container chest)
	{
		super(Roster.Containers.STACKING.get(), id);
		this.chest = chest;
		this.chest.startOpen(invPlayer.player);
		// Chest
		for (int slotId = 0; slotId < chest.getContainerSize(); slotId++) this.addSlot(new Slots.SlotHideable(chest, slotId, 0, 0));
		// Player Inventory
		int pX = 20, pY = (chest.getContainerSize() < 28 ? 94 : 148), col;

		// The player grid starts at y 94 for containers under 28 slots and at 148 otherwise, so a
		// 27-slot chest gets 94 and a 54-slot one 148. Inventory indices 9 to 35 come first, and
		// the hotbar (0 to 8) sits 4 pixels below them.
		for (int row = 0; row < 3; row++)
		{
			for (col = 0; col < 9; col++) this.addSlot(new Slot(invPlayer, col + row * 9 + 9, pX + col * 18, pY));

			pY += 18;
		}

		pY += 4;

		for (col = 0; col < 9; col++) this.addSlot(new Slot(invPlayer, col, pX + col * 18, pY));
	}

	@Override
	public boolean stillValid(Player player)
	{
		return this.chest != null && this.chest.stillValid(player);
	}

	@Override
	public void removed(Player player)
	{
		super.removed(player);
		if (this.chest != null) this.chest.stopOpen(player);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int slotNumber)
	{
		Slot clickedSlot = this.slots.get(slotNumber);

		if (clickedSlot != null && clickedSlot.hasItem())
		{
			ItemStack itemInSlot = clickedSlot.getItem();

			if (itemInSlot.isEmpty()) return ItemStack.EMPTY;

			ItemStack returnStack = itemInSlot.copy();
			int chestSize = this.chest.getContainerSize();

			if (slotNumber < chestSize)
			{
				// Container to player fills from the last menu slot backwards, hotbar first;
				// player to container fills from container slot 0 upwards.
				if (!this.moveItemStackTo(itemInSlot, chestSize, this.slots.size(), true)) return ItemStack.EMPTY;
			}
			else
			{
				if (!this.moveItemStackTo(itemInSlot, 0, chestSize, false)) return ItemStack.EMPTY;
			}

			if (itemInSlot.getCount() == 0)
				clickedSlot.set(ItemStack.EMPTY);
			else
				clickedSlot.setChanged();

			// Returning empty when nothing moved ends the base menu's shift-click loop.
			if (itemInSlot.getCount() == returnStack.getCount()) return ItemStack.EMPTY;

			return returnStack;
		}

		return ItemStack.EMPTY;
	}

	public Container getChestInventory()
	{
		return this.chest;
	}
}
