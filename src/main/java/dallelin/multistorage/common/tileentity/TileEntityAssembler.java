/*
 * Runs a two-ingredient assembler block. Slots 0 and 1 hold single-item ghost copies of the
 * ingredients accepted by the current EnumAssemblerOption, slot 3 shows the computed result, and
 * slot 5 takes items to be split apart. Slots 6 to 14 act as the working store, both for crafting
 * ingredients and for deconstruction products. The static tick rebuilds the cached output whenever
 * it is empty, and splits the slot-5 stack once it holds one crafted amount. canCraft checks the
 * store for both ingredients, doCraft removes one of each, and the output slot only gives up its
 * item under canCraft or creative mode.
 */
package dallelin.multistorage.common.tileentity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.core.SideExecutor;
import dallelin.core.client.gui.EntityGuiItem;
import dallelin.core.common.Helpers;
import dallelin.core.common.TagHelper;
import dallelin.core.common.inventory.AssignableWorldlyContainer;
import dallelin.core.common.inventory.IOutputSlot;
import dallelin.core.common.inventory.InventorySideAssignable;
import dallelin.core.common.tileentity.IDetachedAssignableSidedInventory;
import dallelin.core.common.tileentity.TileEntityBase;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.InventoryAssembler;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.misc.EnumAssemblerOption;

public class TileEntityAssembler extends TileEntityBase implements IDetachedAssignableSidedInventory, IOutputSlot
{
	public InventorySideAssignable inventory;
	public EnumAssemblerOption assemblerOption = EnumAssemblerOption.STACKING;
	/**
	 * Index 0 is the last stack deconstructed, and indexes 1 and 2 are the two parts it yields;
	 * the parts are recomputed only when slot 5 stops matching index 0.
	 */
	private final ItemStack[] deconstructCache = { ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY };
	/**
	 * Built only on the client, by updateOutput.
	 */
	private EntityGuiItem displayItem = null;
	private ItemStack outputItem = ItemStack.EMPTY;

	public TileEntityAssembler(BlockPos pos, BlockState state)
	{
		super(Roster.Tiles.ASSEMBLER.get(), pos, state);
		this.inventory = new InventoryAssembler(this);
	}

	@Override
	protected void buildNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		nbtTag.putString("assembler_option", this.assemblerOption.getName());
		this.inventory.writeToNBT(provider, nbtTag, "items");
	}

	@Override
	protected void processNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		this.assemblerOption = EnumAssemblerOption.byName(nbtTag.getString("assembler_option"));
		// Tags that lack "items" are read from the "inventory" key instead.
		this.inventory.readFromNBT(provider, nbtTag, nbtTag.contains("items") ? "items" : "inventory");
	}

	@Override
	public void setBlockState(BlockState state)
	{
		super.setBlockState(state);
		// Any block state change drops the cached capabilities through the MultiStorage consumer.
		invalidateCaps();
	}

	public void invalidateCaps()
	{
		MultiStorage.CAPABILITY_DEVALID_INATOR.accept(this);
	}

	@Override
	public AssignableWorldlyContainer getInventory()
	{
		return this.inventory;
	}

	public static void tick(Level world, BlockPos pos, BlockState state, TileEntityAssembler tile)
	{
		if (tile.outputItem.isEmpty()) tile.updateOutput();

		ItemStack deconStack = tile.inventory.getItem(5);

		if (deconStack.isEmpty())
		{
			// An emptied slot 5 clears the cached source only when it was an ItemUpgrade; other
			// cached parts are kept.
			if (tile.deconstructCache[0].getItem() instanceof ItemUpgrade)
				tile.deconstructCache[0] = ItemStack.EMPTY;
		}
		else
		{
			Optional<EnumAssemblerOption> optional = EnumAssemblerOption.findOrFail(deconStack.getItem());

			if (optional.isPresent())
			{
				// Deconstruction consumes a whole crafted batch, so a slot holding fewer items
				// than getCraftedAmount returns does nothing this tick.
				int needed = tile.getCraftedAmount(optional.get(), deconStack);

				if (deconStack.getCount() >= needed)
					tile.deconstruct(needed);
			}
		}
	}

	private void deconstruct(int needed)
	{
		ItemStack deconStack = this.inventory.getItem(5);
		if (deconStack.isEmpty()) return;

		// Recompute the two parts only when the stack differs from the cached source.
		if (!Helpers.areItemStacksEqual(this.deconstructCache[0], deconStack))
		{
			this.deconstructCache[0] = deconStack;
			Item item = deconStack.getItem();

			if (item instanceof ITextured)
			{
				EnumStorageLevel storageLevel = ItemBlockStorage.getStorageLevel(deconStack);
				ItemStack upgrade = storageLevel.getDrop();

				// A level with no upgrade drop gives back the two texture materials; otherwise the
				// parts are the upgrade plus one copy of the block at the next lower level.
				if (upgrade.isEmpty())
				{
					this.deconstructCache[1] = ITextured.getMaterial(deconStack, 0);
					this.deconstructCache[2] = ITextured.getMaterial(deconStack, 1);
				}
				else
				{
					this.deconstructCache[1] = upgrade;
					this.deconstructCache[2] = ItemBlockStorage.setStorageLevel(deconStack.copy().split(1), EnumStorageLevel.values()[storageLevel.ordinal() - 1]);
				}
			}
			else
			{
				EnumAssemblerOption.findOrFail(item).ifPresent(enumAssemblerOption ->
				{
					this.deconstructCache[1] = enumAssemblerOption.getReturnItem(true);
					this.deconstructCache[2] = enumAssemblerOption.getReturnItem(false);
				});
			}
		}

		// Both parts must exist, or nothing is moved.
		if (this.deconstructCache[1].isEmpty() || this.deconstructCache[2].isEmpty()) return;
		int[] slots = { -1, -1 };
		// Planned slot contents are staged here first, so the second part sees where the first
		// part went, even when both land in the same slot.
		HashMap<Byte, ItemStack> changes = new HashMap<>();

		for (byte part = 0; part < 2; part++)
		{
			// Pass 0 tops up a matching stack that is not full; pass 1 falls back to the first
			// empty store slot.
			loop: for (byte pass = 0; pass < 2; pass++)
				for (byte slot = 6; slot < 15; slot++)
				{
					ItemStack stack = changes.containsKey(slot) ? changes.get(slot) : this.inventory.getContents()[slot];

					if (pass == 0 && !stack.isEmpty())
					{
						if (stack.getCount() < stack.getMaxStackSize() && Helpers.areItemStacksEqual(stack, this.deconstructCache[1 + part]))
						{
							slots[part] = slot;
							stack = stack.copy();
							stack.grow(1);
							changes.put(slot, stack);
							break loop;
						}
					}
					else if (pass == 1 && stack.isEmpty())
					{
						slots[part] = slot;
						changes.put(slot, this.deconstructCache[1 + part].copy());
						break loop;
					}
				}
		}

		// The change is all or nothing: the store and slot 5 are written only when both parts
		// found a place.
		if (slots[0] > -1 && slots[1] > -1)
		{
			for (Map.Entry<Byte, ItemStack> entry : changes.entrySet())
				this.inventory.getContents()[entry.getKey()] = entry.getValue();

			// Taking needed from a stack of exactly needed leaves it empty, so slot 5 is set to
			// EMPTY rather than shrunk to zero.
			if ((deconStack.getCount() - needed) < 1)
				deconStack = ItemStack.EMPTY;
			else
				deconStack.shrink(needed);

			this.inventory.setItem(5, deconStack);
			this.setChanged();
		}
	}

	public void addExtraDrops(List<ItemStack> drops)
	{
		// Starts at 4, so ghost slots 0 to 2 and the output preview in slot 3 are never dropped.
		for (int slotId = 4; slotId < this.inventory.getContents().length; slotId++)
		{
			ItemStack stack = this.inventory.getItem(slotId);
			if (!stack.isEmpty()) drops.add(stack);
		}
	}

	private int getCraftedAmount(EnumAssemblerOption option, ItemStack stack)
	{
		int count = option.getCraftCount();

		if (stack.getItem() instanceof ITextured)
		{
			// Each texture material tagged c:storage_blocks applies the option's bonus once, so
			// two such materials apply it twice.
			if (isStorageBlock(ITextured.getMaterial(stack, 0))) count = option.applyBonusTo(count);
			if (isStorageBlock(ITextured.getMaterial(stack, 1))) count = option.applyBonusTo(count);
		}

		// A count of zero or less becomes 1, so deconstruction always needs at least one item.
		return (count > 0) ? count : 1;
	}

	private boolean isStorageBlock(ItemStack stack)
	{
		return !stack.isEmpty() && TagHelper.isInTag(stack, "c:storage_blocks");
	}

	public void updateOutput()
	{
		if (this.level == null) return;

		// Re-applying the ghost slots turns invalid or multi-item stacks into a single valid copy
		// or the option's display item before the output is computed.
		setGhostSlot(0, this.inventory.getItem(0));
		setGhostSlot(1, this.inventory.getItem(1));

		this.outputItem = this.assemblerOption.getOutput(this.inventory.getItem(0), this.inventory.getItem(1));

		if (!this.outputItem.isEmpty())
		{
			// The output count is the crafted amount, including the storage-block bonus.
			this.outputItem.setCount(getCraftedAmount(this.assemblerOption, this.outputItem));

			ItemStack displayStack = this.outputItem.copy();
			displayStack.setCount(1);
			// The display entity only exists on the client; it shows a single item.
			SideExecutor.runOnClient(() -> () -> this.displayItem = new EntityGuiItem(this.level, 0D, 0D, 0D, displayStack));

			// The output is copied into slot 3 only while both ingredient slots hold something;
			// otherwise slot 3 is cleared.
			if (!this.inventory.getItem(0).isEmpty() && !this.inventory.getItem(1).isEmpty())
				this.inventory.setItem(3, this.outputItem.copy());
			else
				this.inventory.setItem(3, ItemStack.EMPTY);
		}
		else
		{
			// Nothing to make: the old result leaves slot 3 and the display.
			this.displayItem = null;
			this.inventory.setItem(3, ItemStack.EMPTY);
		}
	}

	public EntityGuiItem getEntity()
	{
		// Built lazily; on the server it stays null after the call.
		if (this.displayItem == null) updateOutput();
		return this.displayItem;
	}

	public boolean canCraft()
	{
		ItemStack[] craftStacks = new ItemStack[] { this.inventory.getItem(0), this.inventory.getItem(1), this.inventory.getItem(2) };
		boolean[] hasItem = new boolean[] { false, false, false };

		for (byte slot = 6; slot < 15; slot++)
		{
			ItemStack stack = this.inventory.getItem(slot);
			if (stack.isEmpty()) continue;

			if (!hasItem[0] && Helpers.areItemStacksEqual(stack, craftStacks[0]))
			{
				hasItem[0] = true;

				// When both ingredients are equal, a single store stack of two or more covers
				// both. For example, one stack of 3 planks sets both flags, while a stack of 1
				// plank needs a second matching stack further on.
				if (hasItem[1] || !Helpers.areItemStacksEqual(craftStacks[0], craftStacks[1]) || stack.getCount() <= 1) continue;
				hasItem[1] = true;// special case for having 2 of the same item;
			}

			if (!hasItem[1] && Helpers.areItemStacksEqual(stack, craftStacks[1])) hasItem[1] = true;
		}

		return hasItem[0] && hasItem[1];
	}

	/**
	 * Does not check canCraft itself, so callers are expected to check first; it only removes one
	 * item per ingredient from slots 6 to 14.
	 */
	public void doCraft()
	{
		ItemStack[] craftStacks = new ItemStack[] { this.inventory.getItem(0), this.inventory.getItem(1), this.inventory.getItem(2) };
		boolean[] hasItem = new boolean[] { false, false, false };

		for (byte slot = 6; slot < 15; slot++)
		{
			ItemStack stack = this.inventory.getItem(slot);
			if (stack.isEmpty()) continue;

			for (byte part = 0; part < 2; part++)
			{
				if (!hasItem[part] && Helpers.areItemStacksEqual(stack, craftStacks[part]))
				{
					hasItem[part] = true;

					if (stack.getCount() == 1)
					{
						// The emptied slot can't serve the other part as well.
						stack = ItemStack.EMPTY;
						this.inventory.setItem(slot, stack);
					}
					else
					{
						// The same stack stays in play for the second part, so a stack of 2 can
						// supply both equal ingredients.
						stack.shrink(1);
						this.inventory.setItem(slot, stack);
					}
				}
			}
		}
	}

	public void setGhostSlot(int slotId, ItemStack stack)
	{
		// Only ghost slots 0 to 2 are accepted; other ids are ignored.
		if (slotId < 0 || slotId > 2) return;

		// A valid stack is stored as a one-item copy, leaving the caller's stack untouched.
		if (!stack.isEmpty() && assemblerOption.validate(stack, slotId == 0, this.level))
			this.inventory.setItem(slotId, stack.copy().split(1));
		else
			this.inventory.setItem(slotId, assemblerOption.getDisplayItem(slotId == 0));
	}

	@Override
	public boolean canTakeFromOutputSlot(int slotId, Player player)
	{
		// Slots other than 3 are always takeable.
		return slotId != 3 || player.getAbilities().instabuild || canCraft();
	}

	@Override
	public ItemStack shrinkStackSize(int slotId, Player player, int amount)
	{
		// In creative mode, a copy of the output is returned and slot 3 keeps its item; every
		// other case takes nothing.
		if (slotId == 3 && player.getAbilities().instabuild) return this.inventory.getItem(3).copy();
		return ItemStack.EMPTY;
	}

	@Override
	public void onPickupFromOutputSlot(int slotId, Player player, ItemStack stack)
	{
		// Intentionally empty, nothing should happen here
	}

	@Override
	public ItemStack getOutputItem()
	{
		// Hands out a copy, so callers cannot change the cached output.
		return (this.outputItem == null) ? ItemStack.EMPTY : this.outputItem.copy();
	}
}
