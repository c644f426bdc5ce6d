// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.BlockGetter): plain, only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter
{
	BlockEntity getBlockEntity(BlockPos pos);
	BlockState getBlockState(BlockPos pos);

}
