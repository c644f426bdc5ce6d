/*
 * Presents several containers as one, with global slot numbers running through them in order; null
 * containers passed in are dropped. Each per-slot call walks the containers, subtracting each size
 * until the index falls inside one. An out-of-range index yields an empty stack, false or no
 * effect. Size, emptiness, open, close, clear and setChanged fan out to all containers, and a
 * write through one slot marks the other containers changed. The nested Sided type exposes every
 * slot on every face.
 */
package dallelin.multistorage.common.inventory;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import dallelin.core.common.inventory.InventoryInternal;

public class InventoryMergeWrapper implements Container, Nameable
{
	private final Container[] inventories;
	private final Component name;

	public InventoryMergeWrapper(String name, Container... inventories)
	{
		// Nulls are filtered out here, so later loops never test for null; the array may be
		// shorter than the argument list.
		this.inventories = Arrays.stream(inventories).filter(Objects::nonNull).toArray(Container[]::new);
		this.name = Component.translatable(name);
	}

	/**
	 * Returns the internal array itself.
	 */
	public Container[] getChests() { return this.inventories; }

	@Override
	public int getContainerSize()
	{
		int size = 0;
		// Sizes are summed anew on each call rather than cached.
		for (Container inventory : this.inventories) size += inventory.getContainerSize();
		return size;
	}

	@Override
	public boolean isEmpty()
	{
		for (Container inventory : this.inventories) if (!inventory.isEmpty()) return false;
		return true;
	}

	@Override
	public ItemStack getItem(int slotId)
	{
		for (Container inventory : this.inventories)
		{
			int size = inventory.getContainerSize();

			// Example: with containers of 27 and 9 slots, slot 30 fails the first check, drops to
			// 3 and reads slot 3 of the second container; slot 36 or above returns empty.
			if (slotId < size)
				return inventory.getItem(slotId);
			else
				slotId -= size;
		}

		return ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int slotId, int amount)
	{
		for (Container inventory : this.inventories)
		{
			int size = inventory.getContainerSize();

			if (slotId < size)
			{
				ItemStack stack = inventory.removeItem(slotId, amount);
				// Marks every container except the one removed from; that one gets no setChanged
				// call here.
				this.setOthersChanged(inventory);
				return stack;
			}
			else
			{
				slotId -= size;
			}
		}

		return ItemStack.EMPTY;
	}

	/**
	 * Set by removeItemNoUpdate, and nothing here clears it. setChanged forwards to the containers
	 * whether or not it is set, since a menu slot can change a stack in place and only then call it.
	 */
	boolean pendingUpdate = false;

	@Override
	public ItemStack removeItemNoUpdate(int slotId)
	{
		for (Container inventory : this.inventories)
		{
			int size = inventory.getContainerSize();

			if (slotId < size)
			{
				pendingUpdate = true;
				return inventory.removeItemNoUpdate(slotId);
			}
			else
			{
				slotId -= size;
			}
		}

		return ItemStack.EMPTY;
	}

	@Override
	public void setItem(int slotId, ItemStack stack)
	{
		for (Container inventory : this.inventories)
		{
			int size = inventory.getContainerSize();

			if (slotId < size)
			{
				inventory.setItem(slotId, stack);
				this.setOthersChanged(inventory);
				return;
			}
			else
			{
				slotId -= size;
			}
		}
	}

	@Override
	public int getMaxStackSize()
	{
		// Starts from the Container interface default and lowers it to the smallest limit among
		// the containers, so the reported limit holds in every slot.
		int maxStack = Container.super.getMaxStackSize();

		for (Container inventory : this.inventories)
			maxStack = Math.min(maxStack, inventory.getMaxStackSize());

		return maxStack;
	}

	@Override
	public void setChanged()
	{
		for (Container inventory : this.inventories) inventory.setChanged();
	}

	private void setOthersChanged(Container exclude)
	{
		for (Container inventory : this.inventories) if (inventory != exclude) inventory.setChanged();
	}

	@Override
	public boolean stillValid(Player player)
	{
		// Stays null until an internal container is seen. Internal containers count as in reach if
		// any one of them is, but each must report its block unchanged.
		Boolean inReach = null;

		for (Container inventory : this.inventories)
		{
			if (inventory instanceof InventoryInternal)
			{
				InventoryInternal internal = (InventoryInternal) inventory;
				inReach = (inReach == null) ? internal.inReachOf(player) : inReach | internal.inReachOf(player);
				if (!internal.blockUnchanged()) return false;
			}
			else if (!inventory.stillValid(player))
			{
				return false;
			}
		}

		// With no internal containers, the result rests only on the other containers' stillValid
		// checks, all of which passed to get here.
		return inReach != null ? inReach : true;
	}

	@Override
	public void startOpen(Player player)
	{
		for (Container inventory : this.inventories) inventory.startOpen(player);
	}

	@Override
	public void stopOpen(Player player)
	{
		for (Container inventory : this.inventories) inventory.stopOpen(player);
	}

	@Override
	public boolean canPlaceItem(int slotId, ItemStack stack)
	{
		for (Container inventory : this.inventories)
		{
			int size = inventory.getContainerSize();

			if (slotId < size)
				return inventory.canPlaceItem(slotId, stack);
			else
				slotId -= size;
		}

		return false;
	}

	@Override
	public boolean canTakeItem(Container container, int slotId, ItemStack stack)
	{
		for (Container inventory : this.inventories)
		{
			int size = inventory.getContainerSize();

			if (slotId < size)
				return inventory.canTakeItem(container, slotId, stack);
			else
				slotId -= size;
		}

		return false;
	}

	@Override
	public void clearContent()
	{
		for (Container inventory : this.inventories) inventory.clearContent();
	}

	public Component getName()
	{
		return this.name;
	}

	public boolean hasCustomName()
	{
		// Always false, while getCustomName still returns the translated name given at
		// construction.
		return false;
	}

	public Component getCustomName()
	{
		return this.getName();
	}

	public Component getDisplayName()
	{
		return this.getName();
	}

	public static class Sided extends InventoryMergeWrapper implements WorldlyContainer
	{
		/**
		 * Global slot numbers per container, built once from the container sizes at construction;
		 * later size changes are not reflected.
		 */
		private final int[][] invSlots;
		private final int[] allSlots;

		public Sided(String name, Container... inventories)
		{
			super(name, inventories);
			this.invSlots = new int[this.getChests().length][0];

			int index = 0, slotCount = 0;

			for (Container inv : this.getChests())
			{
				// Example: sizes 27 and 9 give 0 to 26 for the first container, 27 to 35 for the
				// second, and allSlots 0 to 35.
				this.invSlots[index] = IntStream.range(slotCount, slotCount + inv.getContainerSize()).toArray();
				slotCount += inv.getContainerSize();
				index++;
			}

			this.allSlots = IntStream.range(0, slotCount).toArray();
		}

		protected int[] getSlotsForContainer(int index)
		{
			// An out-of-range index gets a new empty array instead of an exception.
			return (index >= 0 && index < this.invSlots.length) ? this.invSlots[index] : new int[0];
		}

		@Override
		public int[] getSlotsForFace(Direction direction)
		{
			// Every face returns the same full slot array, and both face checks below accept any
			// slot, item and direction.
			return this.allSlots;
		}

		@Override
		public boolean canPlaceItemThroughFace(int slot, ItemStack itemStack, @Nullable Direction direction)
		{
			return true;
		}

		@Override
		public boolean canTakeItemThroughFace(int slot, ItemStack itemStack, Direction direction)
		{
			return true;
		}
	}
}
