/*
 * Shows one of the junkbox tile's two chests, chosen by upper, together with a one-slot drop-in
 * slot and the player's inventory. It tracks three gauges: used slots, used item count and total
 * capacity. The overridden addSlot keeps a list of last-seen stacks, one per slot, and
 * broadcastChanges compares against it to adjust the gauges by difference before they are sent as
 * data slots. Anything placed in the drop-in slot is pushed into the chest on the server through
 * quickMoveStack, and whatever is left there when the menu closes is dropped at the player.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;

import dallelin.core.common.inventory.InventoryInternal;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;

public class ContainerJunkbox extends AbstractContainerMenu
{
	/**
	 * Last stack seen in each slot, at the same index as slots; every entry starts as EMPTY
	 * through addSlot.
	 */
	private final NonNullList<ItemStack> inventoryItemStacks = NonNullList.create();
	/**
	 * One-slot holder for incoming items; as a crafting container tied to this menu, its changes
	 * reach slotsChanged.
	 */
	private final CraftingContainer returnSlot = new TransientCraftingContainer(this, 1, 1);
	private final TileEntityJunkbox chestTile;
	private final InventoryInternal chest;
	private final Player player;
	
	private final DataSlot usedSlots = DataSlot.standalone();
	private final DataSlot usedSpace = DataSlot.standalone();
	private final DataSlot maxSpace = DataSlot.standalone();
	
	ContainerJunkbox(int id, Inventory invPlayer, TileEntityJunkbox tile, boolean upper)
	{
		super(Roster.Containers.JUNKBOX.get(), id);
		this.chestTile = tile;
		this.chest = tile.getChest(upper);
		this.player = invPlayer.player;
		this.chest.startOpen(this.player);
		
		// Chest Inventory
		for (int slotId = 0; slotId < this.chest.getContainerSize(); slotId++)
			this.addSlot(new Slots.SlotHideable(this.chest, slotId, 0, 0));
		
		this.addSlot(new Slot(this.returnSlot, 0, 136, 11));
		
		// Player Inventory
		int pX = 11;
		int pY = 105;
		
		for (int row = 0; row < 3; row++)
		{
			for (byte col = 0; col < 9; col++)
				this.addSlot(new Slot(invPlayer, col + row * 9 + 9, pX + col * 18, pY));
			
			pY += 18;
		}
		
		pY += 4;
		
		for (byte col = 0; col < 9; col++)
			this.addSlot(new Slot(invPlayer, col, pX + col * 18, pY));
		
		this.addDataSlot(this.usedSlots);
		this.addDataSlot(this.usedSpace);
		this.addDataSlot(this.maxSpace);
		// Counts every slot as an empty slot worth 64. updateGauges then swaps in each stack's real
		// max; for example, 27 slots start at 1728.
		this.maxSpace.set(this.chest.getContainerSize() * 64);
	}
	
	@Override
	protected Slot addSlot(Slot slot)
	{
		this.inventoryItemStacks.add(ItemStack.EMPTY);
		return super.addSlot(slot);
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
		
		// Only the server empties the drop-in slot, so the leftover stack is dropped once.
		if (!this.player.level().isClientSide())
		{
			ItemStack stack = this.returnSlot.removeItemNoUpdate(0);
			if (!stack.isEmpty()) player.drop(stack, true);
		}
	}
	
	@Override
	public void slotsChanged(Container inventory)
	{
		super.slotsChanged(inventory);
		
		ItemStack stack = this.returnSlot.getItem(0);
		
		if (!stack.isEmpty() && !this.player.level().isClientSide())
		{
			// Index chestSize is the drop-in slot, so this moves its stack into the chest.
			this.quickMoveStack(this.player, this.chest.getContainerSize()); // Force transfer to chest.
			this.broadcastChanges();
		}
	}
	
	@Override
	public void broadcastChanges()
	{
		for (int index = 0; index < this.slots.size(); ++index)
		{
			Slot slot = this.getSlot(index);
			ItemStack curStack = slot.getItem();
			ItemStack oldStack = this.inventoryItemStacks.get(index);
			
			// Only changed slots are processed, and only chest slots adjust the gauges; the
			// drop-in and player slots just update the last-seen list.
			if(!ItemStack.matches(oldStack, curStack))
			{
				this.inventoryItemStacks.set(index, curStack.isEmpty() ? ItemStack.EMPTY : curStack.copy());
				if(slot instanceof Slots.SlotHideable) this.updateGauges(curStack, oldStack);
			}
		}
		
		super.broadcastChanges();
	}
	
	public TileEntityJunkbox getTile()
	{ return this.chestTile; }
	
	/**
	 * Adjusts the gauges by the difference from oldStack to curStack and counts an empty slot as
	 * 64 capacity. For example, a stack of 16 with a max of 16 landing in an empty slot adds 1
	 * used slot and 16 used items, and capacity drops by 64 then gains 16, a net change of -48.
	 * Clamps at zero keep the values from going negative.
	 */
	private void updateGauges(ItemStack curStack, ItemStack oldStack)
	{
		if(curStack.isEmpty() && !oldStack.isEmpty())
		{
			this.usedSlots.set(Math.max(0, this.usedSlots.get() - 1));
			this.usedSpace.set(Math.max(0, this.usedSpace.get() - oldStack.getCount()));
			this.maxSpace.set(Math.max(0, this.maxSpace.get() - oldStack.getMaxStackSize())); // Removed Max
			this.maxSpace.set(this.maxSpace.get() + 64); // Re-Add Empty
		}
		else if(!curStack.isEmpty())
		{
			if(oldStack.isEmpty())
			{
				this.usedSlots.set(this.usedSlots.get() + 1);
				this.usedSpace.set(this.usedSpace.get() + curStack.getCount());
				this.maxSpace.set(Math.max(0, this.maxSpace.get() - 64)); // Removed Empty
				this.maxSpace.set(this.maxSpace.get() + curStack.getMaxStackSize()); // Re-Add Max
			}
			else
			{
				this.usedSpace.set(Math.max(0, this.usedSpace.get() - oldStack.getCount()));
				this.usedSpace.set(this.usedSpace.get() + curStack.getCount());
				this.maxSpace.set(Math.max(0, this.maxSpace.get() - oldStack.getMaxStackSize())); // Removed Max
				this.maxSpace.set(this.maxSpace.get() + curStack.getMaxStackSize()); // Re-Add Max
			}
		}
	}
	
	@Override
	public void setData(int id, int data)
	{
		// Ids other than 0, 1 and 2 are ignored.
		switch(id)
		{
			case 0: this.usedSlots.set(data); break;
			case 1: this.usedSpace.set(data); break;
			case 2: this.maxSpace.set(data); break;
		}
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
			
			if (slotNumber < chestSize)
			{
				// Chest stacks go only to the player inventory, skipping the drop-in slot at
				// chestSize and filling from the end.
				if (!this.moveItemStackTo(itemInSlot, chestSize + 1, this.slots.size(), true))
					return ItemStack.EMPTY;
			}
			else
			{
				// Stacks from the drop-in slot and from player slots both move into the chest.
				if (!this.moveItemStackTo(itemInSlot, 0, chestSize, false))
					return ItemStack.EMPTY;
			}
			
			if (itemInSlot.getCount() == 0)
				clickedSlot.set(ItemStack.EMPTY);
			else
				clickedSlot.setChanged();
			
			if (itemInSlot.getCount() == returnStack.getCount())
				return ItemStack.EMPTY;
			
			return returnStack;
		}
		
		return ItemStack.EMPTY;
	}
	
	public InventoryInternal getChest()
	{ return this.chest; }
	
	public int getChestSize()
	{ return this.chest.getContainerSize(); }
	
	public int getUsedSlots()
	{ return this.usedSlots.get(); }
	
	public int getUsedSpace()
	{ return this.usedSpace.get(); }
	
	public int getMaxSpace()
	{ return this.maxSpace.get(); }
}
