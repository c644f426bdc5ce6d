// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.TorchBlock): plain, only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TorchBlock extends Block
{
	public static final MapCodec<TorchBlock> CODEC = simpleCodec(TorchBlock::new);
	protected static final VoxelShape AABB = Block.box(6, 0, 6, 10, 10, 10);

	public TorchBlock(Properties properties) { super(properties); }

	@Override protected MapCodec<? extends TorchBlock> codec() { return CODEC; }
	@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return AABB; }
}
