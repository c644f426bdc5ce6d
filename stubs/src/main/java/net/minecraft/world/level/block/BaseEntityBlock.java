// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.BaseEntityBlock): plain, only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block implements EntityBlock
{
	protected BaseEntityBlock(Properties properties) { super(properties); }

	@Override protected abstract MapCodec<? extends BaseEntityBlock> codec();
	@Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
	@Override protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param)
	{
		super.triggerEvent(state, level, pos, id, param);
		BlockEntity be = level.getBlockEntity(pos);
		return be != null && be.triggerEvent(id, param);
	}

	@SuppressWarnings("unchecked")
	protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> given, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker)
	{ return expected == given ? (BlockEntityTicker<A>) ticker : null; }
}
