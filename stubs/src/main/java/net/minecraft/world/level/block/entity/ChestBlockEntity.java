// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.entity.ChestBlockEntity): plain, only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** The vanilla chest's 27 slots, saved under "Items". */
public class ChestBlockEntity extends BlockEntity implements Container
{
	private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

	public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state); }

	/**
	 * Only the items are read and written, while vanilla also handles a loot table and a custom
	 * name.
	 */
	@Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { this.items = NonNullList.withSize(27, ItemStack.EMPTY); ContainerHelper.loadAllItems(tag, this.items, registries); }
	@Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { ContainerHelper.saveAllItems(tag, this.items, registries); }
	@Override public int getContainerSize() { return 27; }
	@Override public boolean isEmpty() { return this.items.stream().allMatch(ItemStack::isEmpty); }
	@Override public ItemStack getItem(int slot) { return this.items.get(slot); }
	@Override public ItemStack removeItem(int slot, int amount) { ItemStack s = ContainerHelper.removeItem(this.items, slot, amount); if (!s.isEmpty()) this.setChanged(); return s; }
	@Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(this.items, slot); }
	@Override public void setItem(int slot, ItemStack stack) { this.items.set(slot, stack); stack.setCount(Math.min(stack.getCount(), this.getMaxStackSize(stack))); this.setChanged(); }
	/**
	 * startOpen and stopOpen keep Container's empty defaults, so no viewers are counted and no
	 * open or close sounds play, unlike vanilla.
	 */
	@Override public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); }
	@Override public void clearContent() { this.items.clear(); }
}
