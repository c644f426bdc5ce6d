// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.SignalGetter): plain, only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/** Redstone queries: weak signal from each neighbour, strong signal through conductors. */
public interface SignalGetter extends BlockGetter
{
	Direction[] DIRECTIONS = Direction.values();

	default int getDirectSignal(BlockPos pos, Direction direction) { return this.getBlockState(pos).getDirectSignal(this, pos, direction); }
	default int getDirectSignalTo(BlockPos pos)
	{
		int max = 0;
		for (Direction d : DIRECTIONS) { max = Math.max(max, this.getDirectSignal(pos.relative(d), d)); if (max >= 15) break; }
		return max;
	}
	default int getSignal(BlockPos pos, Direction direction)
	{
		BlockState state = this.getBlockState(pos);
		int signal = state.getSignal(this, pos, direction);
		return state.isRedstoneConductor(this, pos) ? Math.max(signal, this.getDirectSignalTo(pos)) : signal;
	}
	default boolean hasNeighborSignal(BlockPos pos)
	{
		for (Direction d : DIRECTIONS) if (this.getSignal(pos.relative(d), d) > 0) return true;
		return false;
	}
}
