// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.TransientCraftingContainer): plain, only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A crafting grid that tells its menu about every change. */
public class TransientCraftingContainer implements CraftingContainer
{
	private final NonNullList<ItemStack> items;
	private final AbstractContainerMenu menu;

	/**
	 * Only width times height is kept, as the slot count; the game's class also stores the width
	 * and height themselves.
	 */
	public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) { this.menu = menu; this.items = NonNullList.withSize(width * height, ItemStack.EMPTY); }

	@Override public int getContainerSize() { return this.items.size(); }
	@Override public boolean isEmpty() { return this.items.stream().allMatch(ItemStack::isEmpty); }
	@Override public ItemStack getItem(int slot) { return slot >= this.getContainerSize() ? ItemStack.EMPTY : this.items.get(slot); }
	@Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(this.items, slot); }
	@Override public ItemStack removeItem(int slot, int amount) { ItemStack s = ContainerHelper.removeItem(this.items, slot, amount); if (!s.isEmpty()) this.menu.slotsChanged(this); return s; }
	@Override public void setItem(int slot, ItemStack stack) { this.items.set(slot, stack); this.menu.slotsChanged(this); }
	@Override public void setChanged() {}
	@Override public boolean stillValid(Player player) { return true; }
	@Override public void clearContent() { this.items.clear(); }
}
