/*
 * Menu for the queue block. It puts the four queue slots first: 0 is the head input, 1 the head
 * output, 2 the tail input and 3 the tail output. The player's 27 main slots and 9 hotbar slots
 * follow, so menu index 4 and above always belong to the player. Clicks and shift-clicks go
 * through the base menu, with one exception: clicking an empty input while the tile is full is
 * ignored. A counter makes setItem drop a set number of following writes to queue slots.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import dallelin.core.common.inventory.IOutputSlot;
import dallelin.core.common.inventory.SidedContainer;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

public class ContainerQueue extends SidedContainer<TileEntityQueue>
{
	private final TileEntityQueue tile;
	private final InventoryQueue chest;
	/**
	 * Number of setItem calls on slots below 4 still to drop. clicked sets it to 1, client-side
	 * quickMoveStack adds one, and each dropped write lowers it.
	 */
	private int skipCounter;

	ContainerQueue(int id, Inventory invPlayer, TileEntityQueue tile)
	{
		super(Roster.Containers.QUEUE.get(), id, tile);
		this.tile = tile;
		this.chest = tile.getInventoryQueue();
		this.chest.startOpen(invPlayer.player);
		// Chest
		this.addSlot(new Slot(this.chest, 0, 63, 11));
		this.addSlot(new IOutputSlot.SlotOutput(this.chest, 1, 30, 11, null));
		this.addSlot(new Slot(this.chest, 2, 103, 11));
		this.addSlot(new IOutputSlot.SlotOutput(this.chest, 3, 136, 11, null));
		// Player Inventory
		int pX = 11, pY = 127, col;

		for (int row = 0; row < 3; row++)
		{
			// Menu slots 4 to 30 map to inventory indices 9 to 35, row by row, with rows 18 pixels
			// apart; the hotbar (indices 0 to 8) follows 4 pixels lower as menu slots 31 to 39.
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

	@Override public void clicked(int slotId, int dragType, ClickType clickType, Player player)
	{
		// While the tile reports full, an empty input slot cannot take anything, so the click is
		// dropped; an input that holds an item still passes so it can be picked up.
		if ( (slotId == 0 || slotId == 2) && tile.isFull() )
		{
			Slot clickedSlot = this.slots.get(slotId);
			if (clickedSlot == null || !clickedSlot.hasItem()) return;
		}

		// Any slot id below 4, negative ids included, resets the counter to exactly one skip
		// rather than adding to it.
		if (slotId < 4) skipCounter = 1;
		super.clicked(slotId, dragType, clickType, player);
	}

	@Override public void setItem(int slotId, int stateId, ItemStack stack)
	{
		if (slotId < 4 && skipCounter > 0)
			skipCounter--;
		else
			super.setItem(slotId, stateId, stack);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int slotNumber)
	{
		// Only the client adds a skip here, on top of the one clicked already set.
		if (player.level().isClientSide()) skipCounter++;

		Slot clickedSlot = this.slots.get(slotNumber);

		if (clickedSlot != null && clickedSlot.hasItem())
		{
			ItemStack itemInSlot = clickedSlot.getItem();

			if (itemInSlot.isEmpty()) return ItemStack.EMPTY;

			ItemStack returnStack = itemInSlot.copy();

			if (slotNumber < 4)
			{
				// Queue to player runs from the last menu slot backwards, so hotbar slots are
				// tried first.
				if (!this.moveItemStackTo(itemInSlot, 4, this.slots.size(), true)) return ItemStack.EMPTY;
			}
			else if (tile.isFull())
			{
				// do nothing
			}
			else
			{
				// Player items go only to the input at the end the tile currently inserts at; when
				// the tile is full, nothing moves and the unchanged count below returns empty.
				int activeSlot = tile.insertHead ? 0 : 2;
				if (!this.moveItemStackTo(itemInSlot, activeSlot, activeSlot + 1, false)) return ItemStack.EMPTY;
			}

			if (itemInSlot.getCount() == 0)
				clickedSlot.set(ItemStack.EMPTY);
			else
				clickedSlot.setChanged();

			// Returning empty when nothing moved stops the base menu from repeating the
			// shift-click.
			if (itemInSlot.getCount() == returnStack.getCount()) return ItemStack.EMPTY;

			return returnStack;
		}

		return ItemStack.EMPTY;
	}
}
