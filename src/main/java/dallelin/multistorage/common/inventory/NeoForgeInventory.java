package dallelin.multistorage.common.inventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import dallelin.multistorage.common.misc.IInventoryWrapper;

/**
 * The mod's view of an inventory found through NeoForge's item handler capability. Each call goes
 * straight to the handler, so remainders and simulation follow its contract.
 */
public record NeoForgeInventory(IItemHandler handler) implements IInventoryWrapper
{
	@Override
	public int getSlotCount() { return this.handler.getSlots(); }

	@Override
	public ItemStack getStackInSlot(int slot) { return this.handler.getStackInSlot(slot); }

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return this.handler.insertItem(slot, stack, simulate); }

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) { return this.handler.extractItem(slot, amount, simulate); }

	@Override
	public boolean isItemValid(int slot, ItemStack stack) { return this.handler.isItemValid(slot, stack); }
}
