/*
 * Implements a storage chest block that links with the same block directly above or below into
 * stacks of two or three. Each block records its role in VARIANT and a shared horizontal FACING.
 * Placement picks a first role from the clicked face and the neighbours. neighborChanged then
 * rewrites the roles of existing blocks so a stack stays consistent as members are added or
 * removed, and rotate carries a new facing through every linked block. getShape stretches the
 * outline over the whole stack, and useItemOn either applies a wrench through StackingLinkHelper
 * or opens the shared container unless a solid block sits in front of any member.
 */
package dallelin.multistorage.common.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import dallelin.core.common.Helpers;
import dallelin.core.common.IColored;
import dallelin.core.common.ToolHelper;
import dallelin.core.common.block.IEnhancedRotation;
import dallelin.core.platform.Services;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.misc.StackingLinkHelper;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

public class BlockStacking extends BlockStorageBase implements IEnhancedRotation
{
	private static final MapCodec<BlockStacking> CODEC = Block.simpleCodec((p) -> new BlockStacking());

	@Override
	public MapCodec<BlockStacking> codec()
	{
		return CODEC;
	}

	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	/**
	 * Role within a vertical stack: SINGLE is unlinked, BOTTOM and TOP end a stack, and MIDDLE is
	 * the centre of a stack of three.
	 */
	public static final EnumProperty<EnumVariant> VARIANT = EnumProperty.create("variant", EnumVariant.class);
	/**
	 * Shapes are in the block's own coordinates and extend past 0..1 on Y, so one block's outline
	 * covers the whole stack; TRIPLE_TOP, for example, runs from -2 to 1 and reaches down through
	 * the middle and bottom blocks.
	 */
	private static final VoxelShape SHAPE_DOUBLE_TOP = Shapes.create(0.0D, -1.0D, 0.0D, 1.0D, 1.0D, 1.0D);
	private static final VoxelShape SHAPE_DOUBLE_BOTTOM = Shapes.create(0.0D, 0.0D, 0.0D, 1.0D, 2.0D, 1.0D);
	private static final VoxelShape SHAPE_TRIPLE_TOP = Shapes.create(0.0D, -2.0D, 0.0D, 1.0D, 1.0D, 1.0D);
	private static final VoxelShape SHAPE_TRIPLE_MIDDLE = Shapes.create(0.0D, -1.0D, 0.0D, 1.0D, 2.0D, 1.0D);
	private static final VoxelShape SHAPE_TRIPLE_BOTTOM = Shapes.create(0.0D, 0.0D, 0.0D, 1.0D, 3.0D, 1.0D);

	public BlockStacking() { super(BlockStorageBase.getDefaultSettings()); }

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder)
	{
		super.createBlockStateDefinition(builder);
		builder.add(FACING, VARIANT);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new TileEntityStackingChest(pos, state);
	}

	/**
	 * Gives the block entity at pos only when it is a TileEntityStackingChest, otherwise null, so
	 * every caller must check for null.
	 */
	private TileEntityStackingChest getTile(BlockGetter world, BlockPos pos)
	{
		BlockEntity tile = world.getBlockEntity(pos);
		return tile instanceof TileEntityStackingChest ? (TileEntityStackingChest) tile : null;
	}

	/**
	 * A wrench in the main hand changes linking instead of opening anything. Any other click is
	 * handled on the server only, and the client still gets SUCCESS.
	 */
	@Override
	public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
	{
		if (ToolHelper.isWrench(player.getMainHandItem()))
		{
			if (player == null || player.isShiftKeyDown() || hit.getDirection().getAxis() == Axis.Y) return ItemInteractionResult.FAIL;

			// The hit height above the block's base tells the helper whether the upper half of the
			// side was clicked (above 0.5); the variant is replaced only when the helper returns
			// one.
			StackingLinkHelper.changedLink(state, world, pos, hit.getLocation().y - pos.getY() > 0.5D).ifPresent(newVariant ->
			{
				Helpers.setBlock(world, pos, state.setValue(VARIANT, newVariant), true);
			});

			return ItemInteractionResult.SUCCESS;
		}

		if (!world.isClientSide())
		{
			Direction sideHit = hit.getDirection();

			// The front is the face opposite FACING, because FACING is set from the player's
			// horizontal direction at placement; top and bottom faces also open the chest.
			if (sideHit.getAxis() != Axis.Y && sideHit != state.getValue(FACING).getOpposite())
				return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION; // Ignore clicking on the sides

			BlockPos frontPos = pos.relative(state.getValue(FACING).getOpposite());
			boolean isBlocked = world.getBlockState(frontPos).isRedstoneConductor(world, frontPos);
			EnumVariant variant = state.getValue(VARIANT);

			// For a linked block the front of every other member is checked as well. TOP and
			// MIDDLE look one below, TOP also looks two below when a BOTTOM sits there, and BOTTOM
			// and MIDDLE mirror this upward. Clicking the TOP of a three-stack at y therefore
			// checks the fronts at y, y-1 and y-2.
			if (variant != EnumVariant.SINGLE)
			{
				if (!isBlocked && (variant == EnumVariant.TOP || variant == EnumVariant.MIDDLE))
				{
					isBlocked = world.getBlockState(frontPos.below()).isRedstoneConductor(world, frontPos.below());

					if (!isBlocked && variant == EnumVariant.TOP)
					{
						BlockState down2State = world.getBlockState(pos.below(2));

						if (down2State.getBlock() instanceof BlockStacking && down2State.getValue(VARIANT) == EnumVariant.BOTTOM)
							isBlocked = world.getBlockState(frontPos.below(2)).isRedstoneConductor(world, frontPos.below(2));
					}
				}

				if (!isBlocked && (variant == EnumVariant.BOTTOM || variant == EnumVariant.MIDDLE))
				{
					isBlocked = world.getBlockState(frontPos.above()).isRedstoneConductor(world, frontPos.above());

					if (!isBlocked && variant == EnumVariant.BOTTOM)
					{
						BlockState up2State = world.getBlockState(pos.above(2));

						if (up2State.getBlock() instanceof BlockStacking && up2State.getValue(VARIANT) == EnumVariant.TOP)
							isBlocked = world.getBlockState(frontPos.above(2)).isRedstoneConductor(world, frontPos.above(2));
					}
				}
			}

			if (!isBlocked)
			{
				TileEntityStackingChest tile = getTile(world, pos);
				// Nothing opens when the tile is missing.
				if (tile != null) Services.COMMON.openMenu(player, new ContainerProviders.Stacking(tile));
			}
		}

		return ItemInteractionResult.SUCCESS;
	}

	/**
	 * Picks the outline from the variant and checks the neighbour to tell a two-stack from a
	 * three-stack. A TOP over a MIDDLE uses TRIPLE_TOP, a TOP over anything else uses DOUBLE_TOP,
	 * and BOTTOM mirrors this upward.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context)
	{
		EnumVariant part = state.getValue(VARIANT);

		if (part == EnumVariant.TOP)
		{
			BlockState downState = world.getBlockState(pos.below());
			return downState.getBlock() == this && downState.getValue(VARIANT) == EnumVariant.MIDDLE ? SHAPE_TRIPLE_TOP : SHAPE_DOUBLE_TOP;
		}

		if (part == EnumVariant.BOTTOM)
		{
			BlockState upState = world.getBlockState(pos.above());
			return upState.getBlock() == this && upState.getValue(VARIANT) == EnumVariant.MIDDLE ? SHAPE_TRIPLE_BOTTOM : SHAPE_DOUBLE_BOTTOM;
		}

		// MIDDLE spans -1 to 2 because it sits in the centre of a three-stack; SINGLE is a plain
		// full cube.
		return part == EnumVariant.MIDDLE ? SHAPE_TRIPLE_MIDDLE : Shapes.block();
	}

	/**
	 * On top of the base state this sets the storage level from the placing item and faces the
	 * player's horizontal direction. Linking is tried only when a top or bottom face was clicked,
	 * and the new block then takes the facing of the block it links to.
	 */
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context)
	{
		BlockState state = super.getStateForPlacement(context);

		if (state != null)
		{
			ItemStack stack = context.getItemInHand();

			// Only storage items carry a level; an empty stack or any other item places a NORMAL
			// block.
			if (!stack.isEmpty() && stack.getItem() instanceof ItemBlockStorage)
				state = state.setValue(LEVEL, ItemBlockStorage.getStorageLevel(stack));
			else
				state = state.setValue(LEVEL, EnumStorageLevel.NORMAL);

			state = state.setValue(FACING, context.getHorizontalDirection());

			if (context.getClickedFace().getAxis() == Axis.Y)
			{
				Level world = context.getLevel();
				BlockPos pos = context.getClickedPos();

				// Clicking an underside puts the new block below that block. It becomes a BOTTOM
				// under a SINGLE, or under the BOTTOM of a two-stack, and neighborChanged then
				// turns the old BOTTOM into MIDDLE. Under a three-stack the upper neighbour's
				// BOTTOM has a MIDDLE above it rather than a TOP, so the new block stays SINGLE,
				// which caps stacks at three.
				if (context.getClickedFace() == Direction.DOWN)
				{
					BlockPos upPos = pos.above();
					BlockState upState = world.getBlockState(upPos);

					if (upState.getBlock() instanceof BlockStacking)
					{
						EnumVariant upVariant = upState.getValue(VARIANT);

						if (upVariant == EnumVariant.SINGLE)
						{
							state = state.setValue(VARIANT, EnumVariant.BOTTOM).setValue(FACING, upState.getValue(FACING));
						}
						else if (upVariant == EnumVariant.BOTTOM)
						{
							BlockState upState2 = world.getBlockState(pos.above(2));

							if (upState2.getBlock() instanceof BlockStacking && upState2.getValue(VARIANT) == EnumVariant.TOP)
								state = state.setValue(VARIANT, EnumVariant.BOTTOM).setValue(FACING, upState.getValue(FACING));
						}
					}
				}
				else
				{
					// Clicking a top face mirrors this: the new block is a TOP over a SINGLE or
					// over the TOP of a two-stack, and stays SINGLE over a three-stack.
					BlockPos downPos = pos.below();
					BlockState downState = world.getBlockState(downPos);

					if (downState.getBlock() instanceof BlockStacking)
					{
						EnumVariant downVariant = downState.getValue(VARIANT);

						if (downVariant == EnumVariant.SINGLE)
						{
							state = state.setValue(VARIANT, EnumVariant.TOP).setValue(FACING, downState.getValue(FACING));
						}
						else if (downVariant == EnumVariant.TOP)
						{
							BlockState downState2 = world.getBlockState(pos.below(2));

							if (downState2.getBlock() instanceof BlockStacking && downState2.getValue(VARIANT) == EnumVariant.BOTTOM)
								state = state.setValue(VARIANT, EnumVariant.TOP).setValue(FACING, downState.getValue(FACING));
						}
					}
				}
			}
		}

		return state;
	}

	/**
	 * Re-derives only this block's variant from the blocks directly above and below. Example: in a
	 * two-stack with BOTTOM at y and TOP at y+1, placing a TOP at y+2 turns the old TOP into
	 * MIDDLE because a TOP now sits above it. The BOTTOM keeps its role since a MIDDLE is above
	 * it.
	 */
	@Override
	public void neighborChanged(BlockState state, Level world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving)
	{
		if (state.getBlock() instanceof BlockStacking)
		{
			BlockState upState = world.getBlockState(pos.above());
			BlockState downState = world.getBlockState(pos.below());
			EnumVariant upVariant = upState.getBlock() instanceof BlockStacking ? upState.getValue(VARIANT) : null;
			EnumVariant downVariant = downState.getBlock() instanceof BlockStacking ? downState.getValue(VARIANT) : null;

			switch (state.getValue(VARIANT))
			{
				case SINGLE:
					// When both sides could link, the block above wins.
					if (upVariant == EnumVariant.TOP || upVariant == EnumVariant.MIDDLE)
						Helpers.setBlock(world, pos, state.setValue(VARIANT, EnumVariant.BOTTOM), true); // make bottom
					else if (downVariant == EnumVariant.BOTTOM || downVariant == EnumVariant.MIDDLE)
						Helpers.setBlock(world, pos, state.setValue(VARIANT, EnumVariant.TOP), true); // make top
					break;
				case BOTTOM:
					// A BOTTOM gains MIDDLE when a new BOTTOM is placed under it and unlinks once
					// nothing linkable remains above.
					if (upVariant == EnumVariant.TOP || upVariant == EnumVariant.MIDDLE)
					{
						if (downVariant == EnumVariant.BOTTOM) Helpers.setBlock(world, pos, state.setValue(VARIANT, EnumVariant.MIDDLE), true); // Make middle
					}
					else
						Helpers.setBlock(world, pos, state.setValue(VARIANT, EnumVariant.SINGLE), true); // 'orphaned'...make single
					break;
				case MIDDLE:
					// A MIDDLE becomes the bottom of a two-stack when its BOTTOM is gone, the top
					// when its TOP is gone, and unlinks when both are gone.
					if (upVariant == EnumVariant.TOP)
					{
						if (downVariant != EnumVariant.BOTTOM) Helpers.setBlock(world, pos, state.setValue(VARIANT, EnumVariant.BOTTOM), true); // make bottom
					}
					else
					{
						if (downVariant == EnumVariant.BOTTOM)
							Helpers.setBlock(world, pos, state.setValue(VARIANT, EnumVariant.TOP), true); // make top
						else
							Helpers.setBlock(world, pos, state.setValue(VARIANT, EnumVariant.SINGLE), true); // 'orphaned'...make single
					}
					break;
				case TOP:
					// A TOP with another TOP placed on it becomes MIDDLE; it unlinks only when
					// neither a BOTTOM nor a MIDDLE is below.
					if (upVariant == EnumVariant.TOP)
						Helpers.setBlock(world, pos, state.setValue(VARIANT, EnumVariant.MIDDLE), true); // make middle
					else if (downVariant != EnumVariant.BOTTOM && downVariant != EnumVariant.MIDDLE)
						Helpers.setBlock(world, pos, state.setValue(VARIANT, EnumVariant.SINGLE), true); // make single
			}
		}

		super.neighborChanged(state, world, pos, block, fromPos, isMoving);
	}

	/**
	 * Rotates this block's facing, then writes the same facing into each block linked above or
	 * below, up to two in each direction, so the whole stack turns together. TOP reaches down to a
	 * MIDDLE and a BOTTOM, BOTTOM reaches up, and MIDDLE reaches one block each way.
	 */
	@Override
	public BlockState rotate(BlockState state, LevelAccessor world, BlockPos pos, Rotation rotation, UseOnContext context)
	{
		if (state.getBlock() instanceof BlockStacking)
		{
			// STOP_SNAPSHOTS receives the level before any block in the stack is rewritten.
			if (world instanceof Level) MultiStorage.STOP_SNAPSHOTS.accept((Level) world);

			Direction facing = rotation.rotate(state.getValue(FACING));
			Helpers.setBlock(world, pos, state.setValue(FACING, facing), true);
			EnumVariant variant = state.getValue(VARIANT);

			if (variant != EnumVariant.SINGLE)
			{
				if (variant == EnumVariant.TOP || variant == EnumVariant.MIDDLE)
				{
					BlockPos downPos = pos.below();
					BlockState downState = world.getBlockState(downPos);

					if (downState.getBlock() instanceof BlockStacking)
					{
						EnumVariant downVariant = downState.getValue(VARIANT);

						if (downVariant == EnumVariant.MIDDLE || downVariant == EnumVariant.BOTTOM)
						{
							Helpers.setBlock(world, downPos, downState.setValue(FACING, facing), true);

							if (downVariant == EnumVariant.MIDDLE)
							{
								BlockPos down2Pos = pos.below(2);
								BlockState down2State = world.getBlockState(down2Pos);

								if (down2State.getBlock() instanceof BlockStacking && down2State.getValue(VARIANT) == EnumVariant.BOTTOM)
									Helpers.setBlock(world, down2Pos, down2State.setValue(FACING, facing), true);
							}
						}
					}
				}

				if (variant == EnumVariant.BOTTOM || variant == EnumVariant.MIDDLE)
				{
					BlockPos upPos = pos.above();
					BlockState upState = world.getBlockState(upPos);

					if (upState.getBlock() instanceof BlockStacking)
					{
						EnumVariant upVariant = upState.getValue(VARIANT);

						if (upVariant == EnumVariant.MIDDLE || upVariant == EnumVariant.TOP)
						{
							Helpers.setBlock(world, upPos, upState.setValue(FACING, facing), true);

							if (upVariant == EnumVariant.MIDDLE)
							{
								BlockPos up2Pos = pos.above(2);
								BlockState up2State = world.getBlockState(up2Pos);

								if (up2State.getBlock() instanceof BlockStacking && up2State.getValue(VARIANT) == EnumVariant.TOP)
									Helpers.setBlock(world, up2Pos, up2State.setValue(FACING, facing), true);
							}
						}
					}
				}
			}
		}

		return state;
	}

	/**
	 * Allows this block one tier more than the IStorageLevel default of UPGRADE2.
	 */
	@Override
	public EnumStorageLevel getMaxStorageLevel() { return EnumStorageLevel.UPGRADE3; }

	/**
	 * Ticks only block entities of the stacking tile type and hands each one to the tile's static
	 * tick.
	 */
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type)
	{
		return createTickerHelper(type, Roster.Tiles.STACKING.get(), (level, pos, blockState, tile) -> {
			TileEntityStackingChest.tick(level, pos, blockState, tile);
		});
	}

	/**
	 * The pick-block stack carries the tile's textures and this state's storage level; with no
	 * tile, nothing is given.
	 */
	@Override
	public ItemStack getCloneItemStack(LevelReader world, BlockPos pos, BlockState state)
	{
		final TileEntityStackingChest tile = this.getTile(world, pos);
		return tile != null ? ItemBlockStorageTextured.createStack(this, tile.getTextures(), state.getValue(LEVEL)) : ItemStack.EMPTY;
	}

	/**
	 * Tint indices 1 and 2 map to the tile's tints 0 and 1 when a world and position are known;
	 * every other case gives -1.
	 */
	@Override
	public int getColorFor(IColored.Data data, int index)
	{
		if ((index == 1 || index == 2) && data.world != null && data.pos != null)
		{
			TileEntityStackingChest tile = getTile(data.world, data.pos);

			if (tile != null) return tile.getTint(index - 1);
		}

		return -1;
	}

	/**
	 * Falls back to SINGLE when the state has no VARIANT property, such as the state of another
	 * block, since getValue throws in that case.
	 */
	public static EnumVariant getEnumVariant(BlockState state)
	{
		EnumVariant type;

		try
		{
			type = state.getValue(BlockStacking.VARIANT);
		}
		catch (Exception e) { type = EnumVariant.SINGLE; }

		return type;
	}

	/**
	 * The lowercase names are the values written for VARIANT in the block state.
	 */
	public enum EnumVariant implements StringRepresentable
	{
		SINGLE("single"),
		TOP("top"),
		MIDDLE("middle"),
		BOTTOM("bottom");

		private final String name;

		EnumVariant(String name) { this.name = name; }

		@Override
		public String toString() { return name; }

		@Override
		public String getSerializedName() { return name; }
	}
}
