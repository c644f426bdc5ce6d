// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.LeverBlock): plain, only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A lever: use toggles POWERED; powered, it gives 15 to its neighbours and strongly powers the block it hangs on. */
public class LeverBlock extends Block
{
	public static final MapCodec<LeverBlock> CODEC = simpleCodec(LeverBlock::new);
	public static final EnumProperty<AttachFace> FACE = BlockStateProperties.ATTACH_FACE;
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

	public LeverBlock(Properties properties) { super(properties); this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH).setValue(POWERED, false).setValue(FACE, AttachFace.WALL)); }

	@Override protected MapCodec<LeverBlock> codec() { return CODEC; }
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACE, FACING, POWERED); }
	/**
	 * Placement takes the clicked face directly and never checks canSurvive, so it never returns
	 * null; vanilla tries the player's looking directions in turn and returns null when no
	 * attachment can survive.
	 */
	@Override public BlockState getStateForPlacement(BlockPlaceContext context)
	{
		Direction face = context.getClickedFace();
		if (face == Direction.UP) return this.defaultBlockState().setValue(FACE, AttachFace.FLOOR).setValue(FACING, context.getHorizontalDirection());
		if (face == Direction.DOWN) return this.defaultBlockState().setValue(FACE, AttachFace.CEILING).setValue(FACING, context.getHorizontalDirection());
		return this.defaultBlockState().setValue(FACE, AttachFace.WALL).setValue(FACING, face);
	}
	/**
	 * One box serves every state, while vanilla's shape follows FACE and FACING.
	 */
	@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.box(5, 0, 4, 11, 6, 12); }

	public static Direction getConnectedDirection(BlockState state)
	{ return switch (state.getValue(FACE)) { case CEILING -> Direction.DOWN; case FLOOR -> Direction.UP; default -> state.getValue(FACING); }; }

	@Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit)
	{
		if (level.isClientSide()) return InteractionResult.SUCCESS;
		this.pull(state, level, pos, player);
		return InteractionResult.CONSUME;
	}

	/**
	 * Unlike vanilla, no game event is emitted after the toggle, so listeners such as sculk
	 * sensors do not notice the lever.
	 */
	public void pull(BlockState state, Level level, BlockPos pos, Player player)
	{
		BlockState next = state.cycle(POWERED);
		level.setBlock(pos, next, 3);
		this.updateNeighbours(next, level, pos);
		level.playSound(null, pos, SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 0.3F, next.getValue(POWERED) ? 0.6F : 0.5F);
	}

	@Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston)
	{
		if (!movedByPiston && !state.is(newState.getBlock()) && state.getValue(POWERED)) this.updateNeighbours(state, level, pos);
		super.onRemove(state, level, pos, newState, movedByPiston);
	}

	private void updateNeighbours(BlockState state, Level level, BlockPos pos)
	{
		level.updateNeighborsAt(pos, this);
		level.updateNeighborsAt(pos.relative(getConnectedDirection(state).getOpposite()), this);
	}

	@Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return state.getValue(POWERED) ? 15 : 0; }
	@Override protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return state.getValue(POWERED) && getConnectedDirection(state) == direction ? 15 : 0; }
}
