// Replacement for dallelin.core (the author's core library, not served anywhere): a block entity that is a view of its inventory.
package dallelin.core.common.tileentity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The inventory lives in its own object (getInventory); the block entity itself serves as a
 * Container that forwards every call to it. setChanged comes from BlockEntity.
 */
public interface IDetachedInventory extends Container
{
	Container getInventory();

	@Override
	default int getContainerSize()
	{
		return this.getInventory().getContainerSize();
	}

	@Override
	default boolean isEmpty()
	{
		return this.getInventory().isEmpty();
	}

	@Override
	default ItemStack getItem(int slot)
	{
		return this.getInventory().getItem(slot);
	}

	@Override
	default ItemStack removeItem(int slot, int amount)
	{
		return this.getInventory().removeItem(slot, amount);
	}

	@Override
	default ItemStack removeItemNoUpdate(int slot)
	{
		return this.getInventory().removeItemNoUpdate(slot);
	}

	@Override
	default void setItem(int slot, ItemStack stack)
	{
		this.getInventory().setItem(slot, stack);
	}

	@Override
	default int getMaxStackSize()
	{
		return this.getInventory().getMaxStackSize();
	}

	@Override
	default boolean stillValid(Player player)
	{
		return this.getInventory().stillValid(player);
	}

	@Override
	default void startOpen(Player player)
	{
		this.getInventory().startOpen(player);
	}

	@Override
	default void stopOpen(Player player)
	{
		this.getInventory().stopOpen(player);
	}

	@Override
	default boolean canPlaceItem(int slot, ItemStack stack)
	{
		return this.getInventory().canPlaceItem(slot, stack);
	}

	@Override
	default boolean canTakeItem(Container target, int slot, ItemStack stack)
	{
		return this.getInventory().canTakeItem(target, slot, stack);
	}

	@Override
	default void clearContent()
	{
		this.getInventory().clearContent();
	}
}
