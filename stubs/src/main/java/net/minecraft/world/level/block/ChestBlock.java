// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.ChestBlock): plain, only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A single chest (no double chests): 27 slots, opens a 9x3 menu, drops its contents when broken. */
public class ChestBlock extends BaseEntityBlock
{
	public static final MapCodec<ChestBlock> CODEC = simpleCodec(ChestBlock::new);
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	protected static final VoxelShape AABB = Block.box(1, 0, 1, 15, 14, 15);

	public ChestBlock(Properties properties) { super(properties); this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH)); }

	@Override protected MapCodec<ChestBlock> codec() { return CODEC; }
	/**
	 * Only FACING is registered; vanilla ChestBlock also has TYPE and WATERLOGGED, so chests here
	 * never join into double chests or hold water, and placement ignores neighbouring chests and
	 * sneaking.
	 */
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }
	@Override public BlockState getStateForPlacement(BlockPlaceContext context) { return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite()); }
	/**
	 * getTicker is not overridden here, whereas vanilla's chest returns a client-side ticker that
	 * animates the lid.
	 */
	@Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
	@Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }
	@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return AABB; }
	@Override protected BlockState rotate(BlockState state, Rotation rotation) { return state.setValue(FACING, rotation.rotate(state.getValue(FACING))); }

	@Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit)
	{
		if (level.isClientSide()) return InteractionResult.SUCCESS;
		MenuProvider provider = this.getMenuProvider(state, level, pos);
		if (provider != null) player.openMenu(provider);
		return InteractionResult.CONSUME;
	}
	protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos)
	{
		if (!(level.getBlockEntity(pos) instanceof ChestBlockEntity chest)) return null;
		return new SimpleMenuProvider((id, inv, p) -> ChestMenu.threeRows(id, inv, chest), Component.translatable("container.chest"));
	}
	@Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston)
	{
		// As vanilla's Containers.dropContentsOnDestroy: the neighbours hear that the contents went.
		if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof Container c) { Containers.dropContents(level, pos, c); level.updateNeighbourForOutputSignal(pos, this); }
		super.onRemove(state, level, pos, newState, movedByPiston);
	}
	@Override protected boolean hasAnalogOutputSignal(BlockState state) { return true; }
	@Override protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return AbstractContainerMenu.getRedstoneSignalFromBlockEntity(level.getBlockEntity(pos)); }
}
