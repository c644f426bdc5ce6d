// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.player.Inventory): plain, only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Nameable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The player's 36 main slots (0-8 the hotbar), 4 armour slots (36-39) and the offhand (40). */
public class Inventory implements Container, Nameable
{
	public static final int SLOT_OFFHAND = 40;
	public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
	public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
	private final List<NonNullList<ItemStack>> compartments = List.of(this.items, this.armor, this.offhand);
	public int selected;
	public final Player player;
	private int timesChanged;

	public Inventory(Player player) { this.player = player; }

	public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < 9; }
	public ItemStack getSelected() { return isHotbarSlot(this.selected) ? this.items.get(this.selected) : ItemStack.EMPTY; }

	private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) { return !dest.isEmpty() && ItemStack.isSameItemSameComponents(dest, stack) && dest.isStackable() && dest.getCount() < this.getMaxStackSize(dest); }
	public int getFreeSlot() { for (int i = 0; i < this.items.size(); i++) if (this.items.get(i).isEmpty()) return i; return -1; }
	public int getSlotWithRemainingSpace(ItemStack stack)
	{
		if (this.hasRemainingSpaceForItem(this.getItem(this.selected), stack)) return this.selected;
		if (this.hasRemainingSpaceForItem(this.getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
		for (int i = 0; i < this.items.size(); i++) if (this.hasRemainingSpaceForItem(this.items.get(i), stack)) return i;
		return -1;
	}

	private int addResource(ItemStack stack) { int slot = this.getSlotWithRemainingSpace(stack); if (slot == -1) slot = this.getFreeSlot(); return slot == -1 ? stack.getCount() : this.addResource(slot, stack); }
	private int addResource(int slot, ItemStack stack)
	{
		int count = stack.getCount();
		ItemStack dest = this.getItem(slot);
		if (dest.isEmpty()) { dest = stack.copyWithCount(0); this.setItem(slot, dest); }
		int n = Math.min(count, this.getMaxStackSize(dest) - dest.getCount());
		if (n == 0) return count;
		dest.grow(n);
		return count - n;
	}

	/** Merges into matching stacks, then the first empty slot; shrinks the stack by what went in. */
	public boolean add(ItemStack stack) { return this.add(-1, stack); }
	/**
	 * Damaged stacks take no special path here and merge like any other stack; Minecraft puts a
	 * damaged stack whole into a free slot only, or clears it for a player with infinite
	 * materials.
	 */
	public boolean add(int slot, ItemStack stack)
	{
		if (stack.isEmpty()) return false;
		int before;
		do
		{
			before = stack.getCount();
			stack.setCount(slot == -1 ? this.addResource(stack) : this.addResource(slot, stack));
		}
		while (!stack.isEmpty() && stack.getCount() < before);
		if (stack.getCount() == before && this.player.hasInfiniteMaterials()) { stack.setCount(0); return true; }
		return stack.getCount() < before;
	}
	public void placeItemBackInInventory(ItemStack stack) { this.placeItemBackInInventory(stack, true); }
	/**
	 * sendPacket is ignored in this stub; Minecraft, when it is true and the player is a server
	 * player, sends a slot update to the client for each slot it fills.
	 */
	public void placeItemBackInInventory(ItemStack stack, boolean sendPacket)
	{
		while (!stack.isEmpty())
		{
			int slot = this.getSlotWithRemainingSpace(stack);
			if (slot == -1) slot = this.getFreeSlot();
			if (slot == -1) { this.player.drop(stack, false); break; }
			this.add(slot, stack.split(stack.getMaxStackSize() - this.getItem(slot).getCount()));
		}
	}

	private NonNullList<ItemStack> compartment(int slot) { return slot < 36 ? this.items : slot < 40 ? this.armor : this.offhand; }
	private int local(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }
	@Override public int getContainerSize() { return 41; }
	@Override public ItemStack getItem(int slot) { return slot < 0 || slot >= 41 ? ItemStack.EMPTY : this.compartment(slot).get(this.local(slot)); }
	@Override public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < 41) this.compartment(slot).set(this.local(slot), stack); }
	@Override public ItemStack removeItem(int slot, int amount) { return slot < 0 || slot >= 41 ? ItemStack.EMPTY : ContainerHelper.removeItem(this.compartment(slot), this.local(slot), amount); }
	@Override public ItemStack removeItemNoUpdate(int slot) { return slot < 0 || slot >= 41 ? ItemStack.EMPTY : ContainerHelper.takeItem(this.compartment(slot), this.local(slot)); }
	@Override public boolean isEmpty() { return this.compartments.stream().allMatch(l -> l.stream().allMatch(ItemStack::isEmpty)); }
	public int countItem(Item item) { int n = 0; for (NonNullList<ItemStack> l : this.compartments) for (ItemStack s : l) if (s.is(item)) n += s.getCount(); return n; }
	@Override public void setChanged() { this.timesChanged++; }
	@Override public boolean stillValid(Player player) { return !this.player.isRemoved() && player.distanceToSqr(this.player) <= 64; }
	@Override public void clearContent() { this.compartments.forEach(NonNullList::clear); }
	@Override public Component getName() { return Component.translatable("container.inventory"); }
}
