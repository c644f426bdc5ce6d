// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.AbstractContainerMenu): plain, only what the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A menu: slots, synced ints, the carried stack and the vanilla click rules (no drag-splitting). */
public abstract class AbstractContainerMenu
{
	public static final int SLOT_CLICKED_OUTSIDE = -999;
	public final NonNullList<Slot> slots = NonNullList.create();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	private final List<ItemStack> remoteSlots = new ArrayList<>();
	private final List<Integer> remoteDataSlots = new ArrayList<>();
	private ItemStack carried = ItemStack.EMPTY;
	private ItemStack remoteCarried = ItemStack.EMPTY;
	private int stateId;
	private final MenuType<?> menuType;
	public final int containerId;
	private ContainerSynchronizer synchronizer;
	/**
	 * Nothing in this stub sets this flag, so it stays false and every change is sent; Minecraft
	 * toggles it with suppressRemoteUpdates and resumeRemoteUpdates.
	 */
	private boolean suppressRemoteUpdates;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

	public MenuType<?> getType()
	{
		if (this.menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
		return this.menuType;
	}

	protected Slot addSlot(Slot slot)
	{
		slot.index = this.slots.size();
		this.slots.add(slot);
		this.remoteSlots.add(ItemStack.EMPTY);
		return slot;
	}
	protected DataSlot addDataSlot(DataSlot slot) { this.dataSlots.add(slot); this.remoteDataSlots.add(0); return slot; }

	public void setSynchronizer(ContainerSynchronizer synchronizer) { this.synchronizer = synchronizer; this.sendAllDataToRemote(); }
	public void sendAllDataToRemote()
	{
		for (int i = 0; i < this.slots.size(); i++) this.remoteSlots.set(i, this.slots.get(i).getItem().copy());
		this.remoteCarried = this.carried.copy();
		int[] data = new int[this.dataSlots.size()];
		for (int i = 0; i < data.length; i++) { data[i] = this.dataSlots.get(i).get(); this.remoteDataSlots.set(i, data[i]); }
		if (this.synchronizer != null) this.synchronizer.sendInitialData(this, List.copyOf(this.remoteSlots), this.remoteCarried.copy(), data);
	}

	/** Sends changed slots, carried stack and data to the synchronizer (the client's copy). */
	public void broadcastChanges()
	{
		// Only the synchronizer hears of changes here; Minecraft also tells the slot listeners
		// added through addSlotListener.
		for (int i = 0; i < this.slots.size(); i++)
		{
			ItemStack current = this.slots.get(i).getItem();
			if (!ItemStack.matches(this.remoteSlots.get(i), current))
			{
				this.remoteSlots.set(i, current.copy());
				if (this.synchronizer != null && !this.suppressRemoteUpdates) this.synchronizer.sendSlotChange(this, i, current.copy());
			}
		}
		if (!ItemStack.matches(this.carried, this.remoteCarried))
		{
			this.remoteCarried = this.carried.copy();
			if (this.synchronizer != null && !this.suppressRemoteUpdates) this.synchronizer.sendCarriedChange(this, this.remoteCarried.copy());
		}
		for (int i = 0; i < this.dataSlots.size(); i++)
		{
			int v = this.dataSlots.get(i).get();
			if (v != this.remoteDataSlots.get(i))
			{
				this.remoteDataSlots.set(i, v);
				if (this.synchronizer != null && !this.suppressRemoteUpdates) this.synchronizer.sendDataChange(this, i, v);
			}
		}
	}

	public boolean clickMenuButton(Player player, int id) { return false; }
	public Slot getSlot(int index) { return this.slots.get(index); }
	public abstract ItemStack quickMoveStack(Player player, int index);
	public abstract boolean stillValid(Player player);

	/**
	 * Minecraft wraps this call in a try-catch that turns a failure into a crash report naming the
	 * menu and click; here exceptions pass straight through.
	 */
	public void clicked(int slotId, int button, ClickType clickType, Player player) { this.doClick(slotId, button, clickType, player); }

	private void doClick(int slotId, int button, ClickType clickType, Player player)
	{
		Inventory inventory = player.getInventory();
		if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (button == 0 || button == 1))
		{
			boolean primary = button == 0;
			if (slotId == SLOT_CLICKED_OUTSIDE)
			{
				if (!this.carried.isEmpty())
				{
					if (primary) { player.drop(this.carried, true); this.carried = ItemStack.EMPTY; }
					else player.drop(this.carried.split(1), true);
				}
			}
			else if (clickType == ClickType.QUICK_MOVE)
			{
				if (slotId < 0) return;
				Slot slot = this.slots.get(slotId);
				if (!slot.mayPickup(player)) return;
				ItemStack moved = this.quickMoveStack(player, slotId);
				while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = this.quickMoveStack(player, slotId);
			}
			else
			{
				if (slotId < 0) return;
				// No item-specific override is tried here, unlike Minecraft, which first lets the
				// clicked or carried item handle the click (overrideStackedOnOther,
				// overrideOtherStackedOnMe, as bundles do) before these swap and merge rules.
				Slot slot = this.slots.get(slotId);
				ItemStack inSlot = slot.getItem();
				ItemStack held = this.carried;
				if (inSlot.isEmpty())
				{
					if (!held.isEmpty()) this.setCarried(slot.safeInsert(held, primary ? held.getCount() : 1));
				}
				else if (slot.mayPickup(player))
				{
					if (held.isEmpty())
					{
						Optional<ItemStack> taken = slot.tryRemove(primary ? inSlot.getCount() : (inSlot.getCount() + 1) / 2, Integer.MAX_VALUE, player);
						taken.ifPresent(s -> { this.setCarried(s); slot.onTake(player, s); });
					}
					else if (slot.mayPlace(held))
					{
						if (ItemStack.isSameItemSameComponents(inSlot, held)) this.setCarried(slot.safeInsert(held, primary ? held.getCount() : 1));
						else if (held.getCount() <= slot.getMaxStackSize(held)) { this.setCarried(inSlot); slot.setByPlayer(held); }
					}
					else if (ItemStack.isSameItemSameComponents(inSlot, held))
					{
						slot.tryRemove(inSlot.getCount(), held.getMaxStackSize() - held.getCount(), player).ifPresent(s -> { held.grow(s.getCount()); slot.onTake(player, s); });
					}
				}
				slot.setChanged();
			}
		}
		else if (clickType == ClickType.SWAP && (button >= 0 && button < 9 || button == 40))
		{
			ItemStack hotbar = inventory.getItem(button);
			Slot slot = this.slots.get(slotId);
			ItemStack inSlot = slot.getItem();
			if (hotbar.isEmpty() && inSlot.isEmpty()) return;
			if (hotbar.isEmpty())
			{
				if (slot.mayPickup(player)) { inventory.setItem(button, inSlot); slot.onSwapCraft(inSlot.getCount()); slot.setByPlayer(ItemStack.EMPTY); slot.onTake(player, inSlot); }
			}
			else if (inSlot.isEmpty())
			{
				if (slot.mayPlace(hotbar))
				{
					int max = slot.getMaxStackSize(hotbar);
					if (hotbar.getCount() > max) slot.setByPlayer(hotbar.split(max));
					else { inventory.setItem(button, ItemStack.EMPTY); slot.setByPlayer(hotbar); }
				}
			}
			else if (slot.mayPickup(player) && slot.mayPlace(hotbar))
			{
				int max = slot.getMaxStackSize(hotbar);
				if (hotbar.getCount() > max)
				{
					slot.setByPlayer(hotbar.split(max));
					slot.onTake(player, inSlot);
					if (!inventory.add(inSlot)) player.drop(inSlot, true);
				}
				else { inventory.setItem(button, inSlot); slot.setByPlayer(hotbar); slot.onTake(player, inSlot); }
			}
		}
		else if (clickType == ClickType.CLONE && player.hasInfiniteMaterials() && this.carried.isEmpty() && slotId >= 0)
		{
			Slot slot = this.slots.get(slotId);
			if (slot.hasItem()) this.setCarried(slot.getItem().copyWithCount(slot.getItem().getMaxStackSize()));
		}
		else if (clickType == ClickType.THROW && this.carried.isEmpty() && slotId >= 0)
		{
			Slot slot = this.slots.get(slotId);
			player.drop(slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player), true);
		}
		else if (clickType == ClickType.PICKUP_ALL && slotId >= 0)
		{
			Slot clicked = this.slots.get(slotId);
			ItemStack held = this.carried;
			if (held.isEmpty() || clicked.hasItem() && clicked.mayPickup(player)) return;
			int start = button == 0 ? 0 : this.slots.size() - 1, step = button == 0 ? 1 : -1;
			for (int pass = 0; pass < 2; pass++)
				for (int i = start; i >= 0 && i < this.slots.size() && held.getCount() < held.getMaxStackSize(); i += step)
				{
					Slot s = this.slots.get(i);
					if (s.hasItem() && canItemQuickReplace(s, held, true) && s.mayPickup(player) && this.canTakeItemForPickAll(held, s))
					{
						ItemStack other = s.getItem();
						if (pass != 0 || other.getCount() != other.getMaxStackSize()) held.grow(s.safeTake(other.getCount(), held.getMaxStackSize() - held.getCount(), player).getCount());
					}
				}
		}
	}

	public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }

	public static boolean canItemQuickReplace(Slot slot, ItemStack stack, boolean stackSizeMatters)
	{
		boolean empty = slot == null || !slot.hasItem();
		if (!empty && ItemStack.isSameItemSameComponents(stack, slot.getItem())) return slot.getItem().getCount() + (stackSizeMatters ? 0 : stack.getCount()) <= stack.getMaxStackSize();
		return empty;
	}

	/** Hands the carried stack back to the player when the menu closes. */
	public void removed(Player player)
	{
		// The carried stack always goes back into the inventory here; Minecraft drops it instead
		// when the player was removed other than by changing dimension, or has disconnected.
		if (player instanceof ServerPlayer && !this.carried.isEmpty())
		{
			player.getInventory().placeItemBackInInventory(this.carried);
			this.carried = ItemStack.EMPTY;
		}
	}

	public void slotsChanged(Container container) { this.broadcastChanges(); }
	public void setItem(int slotId, int stateId, ItemStack stack) { this.getSlot(slotId).set(stack); this.stateId = stateId; }
	public void setData(int id, int value) { this.dataSlots.get(id).set(value); }
	public void setCarried(ItemStack stack) { this.carried = stack; }
	public ItemStack getCarried() { return this.carried; }
	public int getStateId() { return this.stateId; }

	/** The vanilla shift-click merge: fill matching stacks first, then the first empty slot. */
	protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection)
	{
		boolean moved = false;
		int i = reverseDirection ? endIndex - 1 : startIndex;
		if (stack.isStackable())
		{
			while (!stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex))
			{
				Slot slot = this.slots.get(i);
				ItemStack target = slot.getItem();
				if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target))
				{
					int total = target.getCount() + stack.getCount(), max = slot.getMaxStackSize(target);
					if (total <= max) { stack.setCount(0); target.setCount(total); slot.setChanged(); moved = true; }
					else if (target.getCount() < max) { stack.shrink(max - target.getCount()); target.setCount(max); slot.setChanged(); moved = true; }
				}
				i += reverseDirection ? -1 : 1;
			}
		}
		if (!stack.isEmpty())
		{
			i = reverseDirection ? endIndex - 1 : startIndex;
			while (reverseDirection ? i >= startIndex : i < endIndex)
			{
				Slot slot = this.slots.get(i);
				if (slot.getItem().isEmpty() && slot.mayPlace(stack))
				{
					slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
					slot.setChanged();
					moved = true;
					break;
				}
				i += reverseDirection ? -1 : 1;
			}
		}
		return moved;
	}

	public static int getRedstoneSignalFromBlockEntity(BlockEntity be) { return be instanceof Container c ? getRedstoneSignalFromContainer(c) : 0; }
	public static int getRedstoneSignalFromContainer(Container container)
	{
		if (container == null) return 0;
		float fill = 0;
		for (int i = 0; i < container.getContainerSize(); i++)
		{
			ItemStack s = container.getItem(i);
			if (!s.isEmpty()) fill += (float) s.getCount() / container.getMaxStackSize(s);
		}
		fill /= container.getContainerSize();
		return Mth.lerpDiscrete(fill, 0, 15);
	}
}
