// Replacement for dallelin.core (the author's core library, not served anywhere): the block state an item would place.
package dallelin.core.common;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class UseContext
{
	private UseContext() {}

	/**
	 * Asks the block for its placement state as if placed by no one on top of the origin; without
	 * a level, or when the block refuses or fails, its default state. Non-block items give air.
	 */
	public static BlockState getBlockPlacementStateFor(ItemStack stack, @Nullable Level world)
	{
		if (!(stack.getItem() instanceof BlockItem blockItem)) return Blocks.AIR.defaultBlockState();
		BlockState state = null;

		if (world != null)
		{
			try
			{
				BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(BlockPos.ZERO), Direction.UP, BlockPos.ZERO, false);
				state = blockItem.getBlock().getStateForPlacement(new BlockPlaceContext(world, null, InteractionHand.MAIN_HAND, stack.copy(), hit));
			}
			catch (RuntimeException e) {}
		}

		return state != null ? state : blockItem.getBlock().defaultBlockState();
	}
}
