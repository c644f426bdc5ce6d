// Replacement for dallelin.core (the author's core library, not served anywhere): rotation that knows the world and the use.
package dallelin.core.common.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Used by the wrench and Services.COMMON.rotate instead of the plain rotation. The block may
 * write the world itself; a result different from the given state is then set by the caller.
 */
public interface IEnhancedRotation
{
	BlockState rotate(BlockState state, LevelAccessor world, BlockPos pos, Rotation rotation, @Nullable UseOnContext context);
}
