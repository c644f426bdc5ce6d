// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.PoweredBlock): plain, only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** A redstone block: a power source of 15 on every side. */
public class PoweredBlock extends Block
{
	public static final MapCodec<PoweredBlock> CODEC = simpleCodec(PoweredBlock::new);

	public PoweredBlock(Properties properties) { super(properties); }

	@Override protected MapCodec<PoweredBlock> codec() { return CODEC; }
	@Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 15; }
}
