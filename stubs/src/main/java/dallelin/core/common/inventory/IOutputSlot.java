// Replacement for dallelin.core (the author's core library, not served anywhere): an owner that controls taking from output slots.
package dallelin.core.common.inventory;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public interface IOutputSlot
{
	boolean canTakeFromOutputSlot(int slot, Player player);

	/**
	 * A non-empty result is handed out instead of removing from the slot; EMPTY removes as
	 * usual.
	 */
	ItemStack shrinkStackSize(int slot, Player player, int amount);

	void onPickupFromOutputSlot(int slot, Player player, ItemStack stack);

	ItemStack getOutputItem();

	/**
	 * Take-only slot. Without an owner it behaves as a plain slot that refuses insertion.
	 */
	public static class SlotOutput extends Slot
	{
		@Nullable private final IOutputSlot owner;
		@Nullable private Player clickedPlayer;

		public SlotOutput(Container inventory, int index, int x, int y, @Nullable IOutputSlot owner)
		{
			super(inventory, index, x, y);
			this.owner = owner;
		}

		/**
		 * Remembers who clicks, since remove gets no player.
		 */
		public void setClicked(Player player)
		{
			this.clickedPlayer = player;
		}

		@Override
		public boolean mayPlace(ItemStack stack)
		{
			return false;
		}

		@Override
		public boolean mayPickup(Player player)
		{
			return this.owner == null || this.owner.canTakeFromOutputSlot(this.getContainerSlot(), player);
		}

		@Override
		public ItemStack remove(int amount)
		{
			if (this.owner != null && this.clickedPlayer != null)
			{
				ItemStack stack = this.owner.shrinkStackSize(this.getContainerSlot(), this.clickedPlayer, amount);
				if (!stack.isEmpty()) return stack;
			}

			return super.remove(amount);
		}

		/**
		 * With an owner, the slot's content is the owner's (a preview may read as empty while it
		 * can't be taken), so a take never clears it as a plain slot's does.
		 */
		@Override
		public Optional<ItemStack> tryRemove(int count, int decrement, Player player)
		{
			if (this.owner == null) return super.tryRemove(count, decrement, player);
			ItemStack removed = this.mayPickup(player) ? this.remove(Math.min(count, decrement)) : ItemStack.EMPTY;
			return removed.isEmpty() ? Optional.empty() : Optional.of(removed);
		}

		@Override
		public void onTake(Player player, ItemStack stack)
		{
			if (this.owner != null) this.owner.onPickupFromOutputSlot(this.getContainerSlot(), player, stack);
			super.onTake(player, stack);
		}
	}
}
