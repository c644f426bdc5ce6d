// Replacement for dallelin.core (the author's core library, not served anywhere): small world and stack helpers.
package dallelin.core.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class Helpers
{
	private Helpers() {}

	/**
	 * A full update (flag 3) notifies neighbours and clients; otherwise only clients are told.
	 */
	public static boolean setBlock(LevelAccessor world, BlockPos pos, BlockState state, boolean fullUpdate)
	{
		return world.setBlock(pos, state, fullUpdate ? Block.UPDATE_ALL : Block.UPDATE_CLIENTS);
	}

	/**
	 * Spawns the stack at the middle of the block, on the server only.
	 */
	public static void dropItem(Level world, BlockPos pos, ItemStack stack)
	{
		if (world.isClientSide() || stack.isEmpty()) return;
		ItemEntity entity = new ItemEntity(world, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack);
		entity.setDefaultPickUpDelay();
		world.addFreshEntity(entity);
	}

	/**
	 * Marks the tile dirty and sends its update tag to the clients watching it.
	 */
	public static void syncTile(BlockEntity tile)
	{
		tile.setChanged();
		Level world = tile.getLevel();

		if (world != null)
		{
			BlockState state = tile.getBlockState();
			world.sendBlockUpdated(tile.getBlockPos(), state, state, Block.UPDATE_ALL);
		}
	}

	/**
	 * Client side: asks for the block to be drawn again at once.
	 */
	public static void sync(Level world, BlockPos pos, BlockState state)
	{
		world.sendBlockUpdated(pos, state, state, Block.UPDATE_IMMEDIATE);
	}

	/**
	 * Same item and components; the count is ignored.
	 */
	public static boolean areItemStacksEqual(ItemStack stackA, ItemStack stackB)
	{
		if (stackA.isEmpty() || stackB.isEmpty()) return stackA.isEmpty() == stackB.isEmpty();
		return ItemStack.isSameItemSameComponents(stackA, stackB);
	}
}
