// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.ChestMenu): plain, only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The vanilla chest menu: rows of 9 chest slots over the player's inventory. */
public class ChestMenu extends AbstractContainerMenu
{
	private final Container container;
	private final int containerRows;

	public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows)
	{
		// There is no check that the container has rows * 9 slots; Minecraft's constructor calls
		// checkContainerSize, which throws when the container has fewer.
		super(type, containerId);
		this.container = container;
		this.containerRows = rows;
		container.startOpen(playerInventory.player);
		for (int r = 0; r < rows; r++) for (int c = 0; c < 9; c++) this.addSlot(new Slot(container, c + r * 9, 8 + c * 18, 18 + r * 18));
		int top = (rows - 4) * 18;
		for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) this.addSlot(new Slot(playerInventory, c + r * 9 + 9, 8 + c * 18, 103 + r * 18 + top));
		for (int c = 0; c < 9; c++) this.addSlot(new Slot(playerInventory, c, 8 + c * 18, 161 + top));
	}

	public static ChestMenu threeRows(int containerId, Inventory inventory) { return new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, new SimpleContainer(27), 3); }
	public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) { return new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, container, 3); }

	@Override public boolean stillValid(Player player) { return this.container.stillValid(player); }
	@Override public void removed(Player player) { super.removed(player); this.container.stopOpen(player); }

	@Override public ItemStack quickMoveStack(Player player, int index)
	{
		Slot slot = this.slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem(), copy = stack.copy();
		int chest = this.containerRows * 9;
		if (index < chest ? !this.moveItemStackTo(stack, chest, this.slots.size(), true) : !this.moveItemStackTo(stack, 0, chest, false)) return ItemStack.EMPTY;
		if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
		return copy;
	}
}
