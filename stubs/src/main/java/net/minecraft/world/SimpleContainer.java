// Stand-in for Minecraft 1.21.1 (net.minecraft.world.SimpleContainer): plain, only what the mod calls.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container
{
	private final int size;
	private final NonNullList<ItemStack> items;

	public SimpleContainer(int size) { this.size = size; this.items = NonNullList.withSize(size, ItemStack.EMPTY); }

	@Override public int getContainerSize() { return this.size; }
	@Override public boolean isEmpty() { return this.items.stream().allMatch(ItemStack::isEmpty); }
	@Override public ItemStack getItem(int slot) { return slot >= 0 && slot < this.size ? this.items.get(slot) : ItemStack.EMPTY; }
	@Override public ItemStack removeItem(int slot, int amount) { ItemStack s = ContainerHelper.removeItem(this.items, slot, amount); if (!s.isEmpty()) this.setChanged(); return s; }
	/**
	 * An out-of-range slot gives empty here, where Minecraft's list access throws.
	 */
	@Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(this.items, slot); }
	@Override public void setItem(int slot, ItemStack stack) { this.items.set(slot, stack); stack.setCount(Math.min(stack.getCount(), this.getMaxStackSize(stack))); this.setChanged(); }

	/**
	 * Empty here; Minecraft's version notifies its registered listeners.
	 */
	@Override public void setChanged() {}
	@Override public boolean stillValid(Player player) { return true; }
	@Override public void clearContent() { this.items.clear(); this.setChanged(); }
	@Override public String toString() { return this.items.stream().filter(s -> !s.isEmpty()).toList().toString(); }
}
