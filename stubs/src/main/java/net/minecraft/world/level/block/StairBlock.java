// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.StairBlock): plain, only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stairs: facing, half, shape (always placed straight here) and waterlogged. */
public class StairBlock extends Block
{
	/**
	 * Decoding always builds stairs on stone, while vanilla's codec reads the base state from a
	 * base_state field.
	 */
	public static final MapCodec<StairBlock> CODEC = simpleCodec(p -> new StairBlock(Blocks.STONE.defaultBlockState(), p));
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;
	public static final EnumProperty<StairsShape> SHAPE = BlockStateProperties.STAIRS_SHAPE;
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

	public StairBlock(BlockState baseState, Properties properties)
	{
		// baseState is not kept here, while vanilla stores it and its block and delegates
		// behaviour to them.
		super(properties);
		this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH).setValue(HALF, Half.BOTTOM).setValue(SHAPE, StairsShape.STRAIGHT).setValue(WATERLOGGED, false));
	}

	@Override protected MapCodec<? extends StairBlock> codec() { return CODEC; }
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, HALF, SHAPE, WATERLOGGED); }
	@Override public BlockState getStateForPlacement(BlockPlaceContext context)
	{
		Direction face = context.getClickedFace();
		BlockPos pos = context.getClickedPos();
		boolean top = face == Direction.DOWN || face != Direction.UP && context.getClickLocation().y - pos.getY() > 0.5;
		// WATERLOGGED stays false even when placed in water, while vanilla sets it from the fluid
		// at the position.
		return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection()).setValue(HALF, top ? Half.TOP : Half.BOTTOM);
	}
	@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
	{
		boolean top = state.getValue(HALF) == Half.TOP;
		VoxelShape slab = top ? Shapes.box(0, 0.5, 0, 1, 1, 1) : Shapes.box(0, 0, 0, 1, 0.5, 1);
		Direction f = state.getValue(FACING);
		double y1 = top ? 0 : 0.5, y2 = top ? 0.5 : 1;
		VoxelShape step = switch (f) { case NORTH -> Shapes.box(0, y1, 0, 1, y2, 0.5); case SOUTH -> Shapes.box(0, y1, 0.5, 1, y2, 1); case WEST -> Shapes.box(0, y1, 0, 0.5, y2, 1); default -> Shapes.box(0.5, y1, 0, 1, y2, 1); };
		return Shapes.or(slab, step);
	}
	@Override protected BlockState rotate(BlockState state, Rotation rotation) { return state.setValue(FACING, rotation.rotate(state.getValue(FACING))); }
}
