/*
 * Opens the chameleon tile's inventory as a menu: a grid four rows tall, with its width set by the
 * inventory size, above the player's inventory. The constructor marks the inventory open and
 * removed marks it closed, so the two calls stay paired. Shift-clicks move stacks between the grid
 * and the player inventory.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import dallelin.multistorage.Roster;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

public class ContainerChameleon extends AbstractContainerMenu
{
	private final TileEntityChameleon tile;
	private final Container chest;
	private final int rowSize;
	
	ContainerChameleon(int id, Inventory playerInv, TileEntityChameleon tile)
	{
		super(Roster.Containers.CHAMELEON.get(), id);
		this.tile = tile;
		this.chest = tile.getInventory();
		this.chest.startOpen(playerInv.player);
		
		int invSize = this.chest.getContainerSize();
		// More than 24 slots gives rows of 9, more than 12 gives rows of 6, and anything else
		// gives rows of 3; for example, 24 slots gives 6 per row, so four rows cover indices 0 to
		// 23.
		this.rowSize = invSize > 24 ? 9 : invSize > 12 ? 6 : 3;
		
		// Narrower rows start further right, at 11 for 9, 38 for 6 and 65 for 3; each step is 27
		// pixels, half of the 54 freed by three fewer 18-pixel columns.
		int pX = this.rowSize == 9 ? 11 : this.rowSize == 6 ? 38 : 65;
		int pY = 11;
		
		for (byte row = 0; row < 4; row++)
		{
			for (byte col = 0; col < this.rowSize; col++)
			{
				Slots.SlotHideable slot = new Slots.SlotHideable(this.chest, col + row * this.rowSize, pX + col * 18, pY);
				slot.setVisible(true);
				this.addSlot(slot);
			}
			
			pY += 18;
		}
		
		pX = 11;
		pY = 105;
		
		for (int row = 0; row < 3; row++)
		{
			for (byte col = 0; col < 9; col++)
				this.addSlot(new Slot(playerInv, col + row * 9 + 9, pX + col * 18, pY));
			
			pY += 18;
		}
		
		// Adds a small gap between the main inventory and the hotbar.
		pY += 4;
		
		for (byte col = 0; col < 9; col++)
			this.addSlot(new Slot(playerInv, col, pX + col * 18, pY));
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
			
			if (itemInSlot.isEmpty())
				return ItemStack.EMPTY;
			
			ItemStack returnStack = itemInSlot.copy();
			int chestSize = this.chest.getContainerSize();
			
			// Indices below the container size are treated as the grid, and their stacks go to the
			// player slots, filling from the end.
			if (slotNumber < chestSize)
			{
				if (!this.moveItemStackTo(itemInSlot, chestSize, this.slots.size(), true))
					return ItemStack.EMPTY;
			}
			else
			{
				if (!this.moveItemStackTo(itemInSlot, 0, chestSize, false))
					return ItemStack.EMPTY;
			}
			
			if (itemInSlot.getCount() == 0)
				clickedSlot.set(ItemStack.EMPTY);
			else
				clickedSlot.setChanged();
			
			// An unchanged count means nothing moved, which is reported as EMPTY.
			if (itemInSlot.getCount() == returnStack.getCount())
				return ItemStack.EMPTY;
			
			return returnStack;
		}
		
		return ItemStack.EMPTY;
	}
	
	public TileEntityChameleon getTile()
	{ return this.tile; }
}
