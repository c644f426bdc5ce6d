// Replacement for dallelin.core (the author's core library, not served anywhere): what a block hit points at.
package dallelin.core.common;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BlockInfo
{
	public final BlockState state;
	public final BlockPos pos;
	public final Direction face;
	public final Vec3 vec;

	public BlockInfo(Level world, BlockHitResult hit)
	{
		this.pos = hit.getBlockPos();
		this.face = hit.getDirection();
		this.vec = hit.getLocation();
		this.state = world.getBlockState(this.pos);
	}
}
