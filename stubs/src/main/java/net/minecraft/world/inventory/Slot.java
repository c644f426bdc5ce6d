// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.Slot): plain, only what the mod calls.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot
{
	private final int slot;
	public final Container container;
	public int index;
	public final int x;
	public final int y;

	public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; this.x = x; this.y = y; }

	protected void onSwapCraft(int count) {}
	public void onTake(Player player, ItemStack stack) { this.setChanged(); }
	public boolean mayPlace(ItemStack stack) { return true; }
	public boolean mayPickup(Player player) { return true; }
	public boolean isActive() { return true; }
	public ItemStack getItem() { return this.container.getItem(this.slot); }
	public boolean hasItem() { return !this.getItem().isEmpty(); }
	public void setByPlayer(ItemStack stack) { this.setByPlayer(stack, this.getItem()); }
	public void setByPlayer(ItemStack stack, ItemStack oldStack) { this.set(stack); }
	public void set(ItemStack stack) { this.container.setItem(this.slot, stack); this.setChanged(); }
	public void setChanged() { this.container.setChanged(); }
	public int getMaxStackSize() { return this.container.getMaxStackSize(); }
	public int getMaxStackSize(ItemStack stack) { return Math.min(this.getMaxStackSize(), stack.getMaxStackSize()); }
	public ItemStack remove(int amount) { return this.container.removeItem(this.slot, amount); }
	public int getContainerSlot() { return this.slot; }
	public boolean allowModification(Player player) { return this.mayPickup(player) && this.mayPlace(this.getItem()); }

	public Optional<ItemStack> tryRemove(int count, int decrement, Player player)
	{
		if (!this.mayPickup(player)) return Optional.empty();
		if (!this.allowModification(player) && decrement < this.getItem().getCount()) return Optional.empty();
		ItemStack removed = this.remove(Math.min(count, decrement));
		if (removed.isEmpty()) return Optional.empty();
		if (this.getItem().isEmpty()) this.setByPlayer(ItemStack.EMPTY, removed);
		return Optional.of(removed);
	}
	public ItemStack safeTake(int count, int decrement, Player player)
	{
		Optional<ItemStack> taken = this.tryRemove(count, decrement, player);
		taken.ifPresent(s -> this.onTake(player, s));
		return taken.orElse(ItemStack.EMPTY);
	}
	public ItemStack safeInsert(ItemStack stack, int increment)
	{
		if (stack.isEmpty() || !this.mayPlace(stack)) return stack;
		ItemStack current = this.getItem();
		int n = Math.min(Math.min(increment, stack.getCount()), this.getMaxStackSize(stack) - current.getCount());
		if (n <= 0) return stack;
		if (current.isEmpty()) this.setByPlayer(stack.split(n));
		else if (ItemStack.isSameItemSameComponents(current, stack)) { stack.shrink(n); current.grow(n); this.setByPlayer(current); }
		return stack;
	}
}
