/*
 * Builds the assembler's menu from two ghost slots that hold one-item templates, two output slots,
 * a slot for textured or upgrade items, a nine-slot storage row and the player's inventory. The
 * selected output option lives on the tile and is mirrored into a data slot. Button clicks,
 * broadcasts and incoming data all keep the two in step and call updateOutput after a change.
 * Quick-moving from the crafting output crafts through the tile and sends any overflow into the
 * next output slot.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import dallelin.core.common.Helpers;
import dallelin.core.common.inventory.IGhostSlots;
import dallelin.core.common.inventory.IOutputSlot;
import dallelin.core.common.inventory.SidedContainer;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.misc.EnumAssemblerOption;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;

public class ContainerAssembler extends SidedContainer<TileEntityAssembler>
{
	public TileEntityAssembler assembler;
	/**
	 * Menu-side copy of the tile's option ordinal, registered as data so it reaches the other side
	 * of the menu.
	 */
	private final DataSlot indexSelectedOutput = DataSlot.standalone();

	ContainerAssembler(int id, Inventory invPlayer, TileEntityAssembler tile)
	{
		super(Roster.Containers.ASSEMBLER.get(), id, tile);
		this.assembler = tile;
		this.indexSelectedOutput.set(tile.assemblerOption.ordinal());
		this.addSlot(new IGhostSlots.SlotGhost(tile.inventory, 0, 11, 20));
		this.addSlot(new IGhostSlots.SlotGhost(tile.inventory, 1, 11, 38));
		this.addSlot(new IOutputSlot.SlotOutput(tile.inventory, 3, 123, 29, tile));
		this.addSlot(new IOutputSlot.SlotOutput(tile.inventory, 4, 146, 16, tile));
		
		this.addSlot(new SlotDeconstruct(tile.inventory, 5, 155, 42));

		// Menu indices 5 to 13 map to tile slots 6 to 14, and the player inventory starts at index
		// 14; quickMoveStack depends on this order.
		for (byte col = 0; col < 9; col++)
			this.addSlot(new Slot(tile.inventory, col + 6, 11 + col * 18, 71));

		for (byte row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				this.addSlot(new Slot(invPlayer, col + row * 9 + 9, 11 + col * 18, 111 + row * 18));

		for (byte col = 0; col < 9; col++)
			this.addSlot(new Slot(invPlayer, col, 11 + col * 18, 169));
		
		this.addDataSlot(this.indexSelectedOutput);
	}
	
	@Override
	public void broadcastChanges()
	{
		// Picks up option changes made on the tile outside this menu before super sends the data
		// slots.
		if(this.indexSelectedOutput.get() != this.assembler.assemblerOption.ordinal())
			this.indexSelectedOutput.set(this.assembler.assemblerOption.ordinal());
		
		super.broadcastChanges();
	}
	
	@Override
	public void setData(int id, int value)
	{
		// An id of -1 only recomputes the output and leaves the data slot untouched.
		if(id == -1)
		{
			this.assembler.updateOutput();
		}
		else
		{
			super.setData(id, value);
			// super has just stored the value, so a mismatch means the option changed elsewhere;
			// the tile adopts it and recomputes.
			if(this.assembler.assemblerOption.ordinal() != this.indexSelectedOutput.get())
			{
				this.assembler.assemblerOption = EnumAssemblerOption.byIndex(value);
				this.assembler.updateOutput();
			}
		}
	}
	
	public int getOutputIndex()
	{ return this.indexSelectedOutput.get(); }
	
	@Override
	public boolean stillValid(Player player)
	{ return this.assembler.inventory.stillValid(player); }
	
	@Override
	public boolean clickMenuButton(Player player, int id)
	{
		// The clamp keeps the index from going below zero before byIndex is called; the tile is
		// synced after its output is recomputed.
		id = Mth.clamp(id, 0, EnumAssemblerOption.values().length);
		this.indexSelectedOutput.set(id);
		this.assembler.assemblerOption = EnumAssemblerOption.byIndex(id);
		this.assembler.updateOutput();
		Helpers.syncTile(this.assembler);
		return true;
	}
	
	@Override
	public void clicked(int slotId, int mouseButton, ClickType clickType, Player player)
	{
		Slot slot = slotId < 0 ? null : this.slots.get(slotId);
		
		// Ghost slots never take real items; a middle click (button 2) falls through to the normal
		// handling instead.
		if (slot instanceof IGhostSlots && mouseButton != 2)
		{
			if (mouseButton == 0 || mouseButton == 1 || clickType == ClickType.QUICK_CRAFT)
			{
				ItemStack stack = ItemStack.EMPTY;
				// The template is a copy of the carried stack cut to one item, so a carried stack
				// of 32 stores 1; an empty hand stores EMPTY and clears the template.
				try { stack = player.containerMenu.getCarried().copy(); } catch (NullPointerException e) {}
				if (!stack.isEmpty() && stack.getCount() > 1) stack.setCount(1);
				this.assembler.setGhostSlot(slotId, stack);
			}
			
			this.slotsChanged(null);
			this.assembler.updateOutput();
		}
		else
		{
			if(slot instanceof IOutputSlot.SlotOutput)
				((IOutputSlot.SlotOutput)slot).setClicked(player);
			
			super.clicked(slotId, mouseButton, clickType, player);
		}
	}
	
	@Override
	public ItemStack quickMoveStack(Player player, int slotNumber)
	{
		Slot clickedSlot = this.slots.get(slotNumber);
		
		if (clickedSlot == null)
			return ItemStack.EMPTY;
		
		ItemStack itemInSlot = clickedSlot.getItem();
		
		if (itemInSlot.isEmpty())
			return ItemStack.EMPTY;
		
		ItemStack returnStack = itemInSlot.copy();
		// Ghost slots at 0 and 1 hold templates only, so they never quick-move.
		if (slotNumber < 2) return ItemStack.EMPTY;
		
		if (slotNumber == 2) // Crafting Output Slot.
		{
			Slot bufferSlot = this.slots.get(slotNumber + 1);
			ItemStack buffer = bufferSlot.getItem();
			
			// Refuses for creative players, when the tile can't craft, or when the output slot at
			// index 3 holds a different item or lacks room; for example, a buffer of 60 with a
			// 16-item result and a max of 64 refuses.
			if(player.getAbilities().instabuild || !this.assembler.canCraft() || (!buffer.isEmpty() && ((buffer.getCount() + itemInSlot.getCount()) > buffer.getMaxStackSize() || !Helpers.areItemStacksEqual(buffer, itemInSlot))))
				return ItemStack.EMPTY;
			
			// Player slots are filled from the end, so the hotbar is tried first.
			if (!this.moveItemStackTo(itemInSlot, 14, this.slots.size(), true))
				return ItemStack.EMPTY;
			
			// Whatever the player inventory couldn't take goes to the output slot at index 3,
			// which the check above made sure has room.
			if (itemInSlot.getCount() != 0)
			{
				if (buffer.isEmpty())
					bufferSlot.set(itemInSlot);
				else
					buffer.grow(itemInSlot.getCount());
				
				bufferSlot.setChanged();
			}
			
			this.assembler.doCraft();
			// After crafting, the output slot is given the pre-move stack again.
			clickedSlot.set(returnStack.copy());
			return returnStack;
		}
		else if (slotNumber < 14)
		{
			if (!this.moveItemStackTo(itemInSlot, 14, this.slots.size(), true))
				return ItemStack.EMPTY;
			
			clickedSlot.onTake(player, itemInSlot);
		}
		else
		{
			// From the player inventory only the storage row is a target, so slot 4 is never
			// filled this way.
			if (!this.moveItemStackTo(itemInSlot, 5, 14, false))
				return ItemStack.EMPTY;
		}
		
		if (itemInSlot.getCount() == 0)
			clickedSlot.set(ItemStack.EMPTY);
		else
			clickedSlot.setChanged();
		
		// An unchanged count means nothing moved, which is reported as EMPTY so the quick move is
		// not repeated.
		if (itemInSlot.getCount() == returnStack.getCount())
			return ItemStack.EMPTY;
		
		return returnStack;
	}
	
	private static class SlotDeconstruct extends Slot
	{
		private SlotDeconstruct(Container inventory, int id, int x, int y)
		{ super(inventory, id, x, y); }
		
		@Override
		public boolean mayPlace(ItemStack stack)
		{
			// Only items that are ITextured or ItemUpgrade can be placed here.
			if(stack != null)
			{
				Item item = stack.getItem();
				return item instanceof ITextured || item instanceof ItemUpgrade;
			}
			
			return false;
		}
	}
}
