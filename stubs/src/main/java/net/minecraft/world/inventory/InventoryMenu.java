// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.InventoryMenu): plain, only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The menu a player has when no other is open: slot layout as vanilla (0 result, 1-4 crafting,
 * 5-8 armour, 9-35 main, 36-44 hotbar, 45 offhand); the crafting grid is inert here.
 */
public class InventoryMenu extends AbstractContainerMenu
{
	public InventoryMenu(Inventory inventory, boolean active, Player owner)
	{
		super(null, 0);
		SimpleContainer crafting = new SimpleContainer(5);
		this.addSlot(new Slot(crafting, 0, 154, 28));
		for (int i = 0; i < 4; i++) this.addSlot(new Slot(crafting, 1 + i, 98 + i % 2 * 18, 18 + i / 2 * 18));
		for (int i = 0; i < 4; i++) this.addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
		for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) this.addSlot(new Slot(inventory, c + (r + 1) * 9, 8 + c * 18, 84 + r * 18));
		for (int c = 0; c < 9; c++) this.addSlot(new Slot(inventory, c, 8 + c * 18, 142));
		this.addSlot(new Slot(inventory, 40, 77, 62));
	}

	@Override public boolean stillValid(Player player) { return true; }

	/** Main inventory <-> hotbar, as vanilla does for plain items. */
	@Override public ItemStack quickMoveStack(Player player, int index)
	{
		Slot slot = this.slots.get(index);
		if (!slot.hasItem() || index < 9) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem(), copy = stack.copy();
		boolean moved = index < 36 ? this.moveItemStackTo(stack, 36, 45, false) : index < 45 ? this.moveItemStackTo(stack, 9, 36, false) : this.moveItemStackTo(stack, 9, 45, false);
		if (!moved) return ItemStack.EMPTY;
		if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
		return copy;
	}
}
