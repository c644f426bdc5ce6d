// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.RotatedPillarBlock): plain, only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RotatedPillarBlock extends Block
{
	public static final MapCodec<RotatedPillarBlock> CODEC = simpleCodec(RotatedPillarBlock::new);
	public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.AXIS;

	public RotatedPillarBlock(Properties properties) { super(properties); this.registerDefaultState(this.defaultBlockState().setValue(AXIS, Direction.Axis.Y)); }

	@Override protected MapCodec<? extends RotatedPillarBlock> codec() { return CODEC; }
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AXIS); }
	@Override public BlockState getStateForPlacement(BlockPlaceContext context) { return this.defaultBlockState().setValue(AXIS, context.getClickedFace().getAxis()); }
	@Override protected BlockState rotate(BlockState state, Rotation rotation)
	{
		if (rotation != Rotation.CLOCKWISE_90 && rotation != Rotation.COUNTERCLOCKWISE_90) return state;
		Direction.Axis a = state.getValue(AXIS);
		return a == Direction.Axis.X ? state.setValue(AXIS, Direction.Axis.Z) : a == Direction.Axis.Z ? state.setValue(AXIS, Direction.Axis.X) : state;
	}
}
