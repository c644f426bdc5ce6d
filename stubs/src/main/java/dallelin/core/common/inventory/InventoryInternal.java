// Replacement for dallelin.core (the author's core library, not served anywhere): an array-backed block entity inventory.
package dallelin.core.common.inventory;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Changes mark the owner dirty. When the owner is an IContainerCallback it hears about opening
 * and closing and decides who may use the inventory.
 */
public class InventoryInternal implements Container, Nameable
{
	@Nullable protected final BlockEntity owner;
	protected final String name;
	protected final ItemStack[] contents;
	private final int stackLimit;
	private final String displayKey;

	public InventoryInternal(@Nullable BlockEntity owner, String name, int size, String displayKey)
	{
		this(owner, name, size, 64, displayKey);
	}

	public InventoryInternal(@Nullable BlockEntity owner, String name, int size, int stackLimit, String displayKey)
	{
		this.owner = owner;
		this.name = name;
		this.contents = new ItemStack[size];
		this.stackLimit = stackLimit;
		this.displayKey = displayKey;
		Arrays.fill(this.contents, ItemStack.EMPTY);
	}

	@Override
	public int getContainerSize()
	{
		return this.contents.length;
	}

	@Override
	public boolean isEmpty()
	{
		for (ItemStack stack : this.contents) if (!stack.isEmpty()) return false;
		return true;
	}

	@Override
	public ItemStack getItem(int slot)
	{
		return slot >= 0 && slot < this.contents.length ? this.contents[slot] : ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int slot, int amount)
	{
		ItemStack stack = this.getItem(slot);
		if (stack.isEmpty() || amount <= 0) return ItemStack.EMPTY;
		ItemStack result = stack.split(amount);
		if (stack.isEmpty()) this.contents[slot] = ItemStack.EMPTY;
		this.setChanged();
		return result;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot)
	{
		ItemStack stack = this.getItem(slot);
		if (!stack.isEmpty()) this.contents[slot] = ItemStack.EMPTY;
		return stack;
	}

	/**
	 * Stacks above the slot limit are cut down to it.
	 */
	@Override
	public void setItem(int slot, ItemStack stack)
	{
		if (slot < 0 || slot >= this.contents.length) return;
		int max = this.getMaxStackSize(stack);
		if (stack.getCount() > max) stack.setCount(max);
		this.contents[slot] = stack;
		this.setChanged();
	}

	@Override
	public int getMaxStackSize()
	{
		return this.stackLimit;
	}

	@Override
	public void setChanged()
	{
		if (this.owner != null) this.owner.setChanged();
	}

	@Override
	public boolean stillValid(Player player)
	{
		if (this.owner instanceof IContainerCallback callback) return callback.canInteractWith(this.owner, this, player, true);
		return this.blockUnchanged() && this.inReachOf(player);
	}

	@Override
	public void startOpen(Player player)
	{
		if (this.owner instanceof IContainerCallback callback) callback.onContainerOpen(this.owner, this, player);
	}

	@Override
	public void stopOpen(Player player)
	{
		if (this.owner instanceof IContainerCallback callback) callback.onContainerClosed(this.owner, this, player);
	}

	@Override
	public void clearContent()
	{
		Arrays.fill(this.contents, ItemStack.EMPTY);
		this.setChanged();
	}

	@Override
	public Component getName()
	{
		return Component.translatable(this.displayKey);
	}

	/**
	 * Within 8 blocks of the owner's centre; always true without an owner.
	 */
	public boolean inReachOf(Player player)
	{
		if (this.owner == null) return true;
		BlockPos pos = this.owner.getBlockPos();
		return player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) <= 64.0D;
	}

	/**
	 * The owner is still the block entity at its position.
	 */
	public boolean blockUnchanged()
	{
		return this.owner == null || (this.owner.getLevel() != null && !this.owner.isRemoved() && this.owner.getLevel().getBlockEntity(this.owner.getBlockPos()) == this.owner);
	}

	/**
	 * The live backing array.
	 */
	public ItemStack[] getContents()
	{
		return this.contents;
	}

	/**
	 * Stored under this inventory's name, so several inventories can share one tag.
	 */
	public void writeToNBT(HolderLookup.Provider provider, CompoundTag nbtTag)
	{
		this.writeToNBT(provider, nbtTag, this.name);
	}

	public void readFromNBT(HolderLookup.Provider provider, CompoundTag nbtTag)
	{
		this.readFromNBT(provider, nbtTag, this.name);
	}

	/**
	 * A list of the non-empty stacks, each with its "Slot".
	 */
	public void writeToNBT(HolderLookup.Provider provider, CompoundTag nbtTag, String key)
	{
		ListTag list = new ListTag();

		for (int slot = 0; slot < this.contents.length; slot++)
		{
			if (this.contents[slot].isEmpty()) continue;
			CompoundTag entry = (CompoundTag) this.contents[slot].save(provider);
			entry.putInt("Slot", slot);
			list.add(entry);
		}

		nbtTag.put(key, list);
	}

	/**
	 * Slots missing from the list end up empty; entries outside the inventory are dropped.
	 */
	public void readFromNBT(HolderLookup.Provider provider, CompoundTag nbtTag, String key)
	{
		Arrays.fill(this.contents, ItemStack.EMPTY);
		ListTag list = nbtTag.getList(key, Tag.TAG_COMPOUND);

		for (int index = 0; index < list.size(); index++)
		{
			CompoundTag entry = list.getCompound(index);
			int slot = entry.getInt("Slot");
			if (slot >= 0 && slot < this.contents.length) this.contents[slot] = ItemStack.parseOptional(provider, entry);
		}
	}
}
