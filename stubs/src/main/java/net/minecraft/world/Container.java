// Stand-in for Minecraft 1.21.1 (net.minecraft.world.Container): plain, only what the mod calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container extends Clearable
{
	float DEFAULT_DISTANCE_BUFFER = 4.0F;

	int getContainerSize();
	boolean isEmpty();
	ItemStack getItem(int slot);
	ItemStack removeItem(int slot, int amount);
	ItemStack removeItemNoUpdate(int slot);
	void setItem(int slot, ItemStack stack);
	void setChanged();
	boolean stillValid(Player player);

	default int getMaxStackSize() { return 99; }
	default int getMaxStackSize(ItemStack stack) { return Math.min(this.getMaxStackSize(), stack.getMaxStackSize()); }
	default void startOpen(Player player) {}
	default void stopOpen(Player player) {}
	default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
	default boolean canTakeItem(Container target, int slot, ItemStack stack) { return true; }

	static boolean stillValidBlockEntity(BlockEntity be, Player player) { return stillValidBlockEntity(be, player, DEFAULT_DISTANCE_BUFFER); }
	static boolean stillValidBlockEntity(BlockEntity be, Player player, float buffer)
	{
		if (be.getLevel() == null || be.getLevel().getBlockEntity(be.getBlockPos()) != be) return false;
		double reach = player.blockInteractionRange() + buffer;
		// Measures from the feet to the block centre; Minecraft measures from the eyes to the
		// nearest point of the block's box, with a strict less-than.
		return player.distanceToSqr(be.getBlockPos().getX() + 0.5, be.getBlockPos().getY() + 0.5, be.getBlockPos().getZ() + 0.5) <= reach * reach;
	}
}
