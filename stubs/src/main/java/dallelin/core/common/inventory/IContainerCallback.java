// Replacement for dallelin.core (the author's core library, not served anywhere): an inventory owner told about viewers.
package dallelin.core.common.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * InventoryInternal calls these for an owner that implements this interface.
 */
public interface IContainerCallback
{
	void onContainerOpen(BlockEntity tile, Container inventory, Player player);

	void onContainerClosed(BlockEntity tile, Container inventory, Player player);

	/**
	 * The tile is still the one at its position and, when asked, the player is within 8 blocks.
	 */
	default boolean canInteractWith(BlockEntity tile, Container inventory, Player player, boolean assert64)
	{
		if (tile.getLevel() == null || tile.isRemoved() || tile.getLevel().getBlockEntity(tile.getBlockPos()) != tile) return false;
		return !assert64 || player.distanceToSqr(tile.getBlockPos().getX() + 0.5D, tile.getBlockPos().getY() + 0.5D, tile.getBlockPos().getZ() + 0.5D) <= 64.0D;
	}
}
