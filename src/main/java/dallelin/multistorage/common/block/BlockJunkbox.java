/*
 * A slab-shaped storage block that can hold a bottom half, a top half or both halves in one
 * position, with a horizontal facing and a storage level kept in the block state. On placement the
 * half is chosen from the clicked face and click height. Placing the same item into a single half
 * goes through canBeReplaced and then getStateForPlacement, which turns that half into DOUBLE;
 * canBeReplaced first tells the tile entity which half is being added. setPlacedBy then settles
 * the storage level of a doubled block and syncs the tile. Using the block on the server opens a
 * menu for the half under the click.
 */
package dallelin.multistorage.common.block;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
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
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import dallelin.core.common.Helpers;
import dallelin.core.common.IColored;
import dallelin.core.platform.Services;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;

public class BlockJunkbox extends BlockStorageBase
{
	private static final MapCodec<BlockJunkbox> CODEC = Block.simpleCodec(p -> new BlockJunkbox());
	@Override public MapCodec<BlockJunkbox> codec() { return CODEC; }

	/**
	 * Reuses the vanilla slab property, so the values are BOTTOM, TOP and DOUBLE.
	 */
	public static final EnumProperty<SlabType> TYPE = BlockStateProperties.SLAB_TYPE;
	/**
	 * Set only when a single half is placed, so a doubled block keeps the facing of its first
	 * half.
	 */
	public static final DirectionProperty FACING = DirectionProperty.create("facing", Direction.Plane.HORIZONTAL);

	/**
	 * Box coordinates are in sixteenths of a block: the bottom half spans heights 0 to 8 and the
	 * top half spans 8 to 16.
	 */
	private static final VoxelShape BOTTOM_SHAPE = Block.box(0, 0, 0, 16, 8, 16);
	private static final VoxelShape TOP_SHAPE = Block.box(0, 8, 0, 16, 16, 16);

	public BlockJunkbox()
	{
		super(getDefaultSettings());
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder)
	{
		super.createBlockStateDefinition(builder);
		builder.add(FACING, TYPE);
	}

	@Nullable @Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new TileEntityJunkbox(pos, state);
	}

	/**
	 * Returns null when there is no block entity or it has another type, so every caller checks
	 * for null.
	 */
	@Nullable
	private TileEntityJunkbox getTile(BlockGetter world, BlockPos pos)
	{
		BlockEntity tile = world.getBlockEntity(pos);
		return tile instanceof TileEntityJunkbox ? (TileEntityJunkbox) tile : null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context)
	{
		VoxelShape shape;

		// Any value other than DOUBLE or TOP falls through to the lower-half box.
		switch (state.getValue(TYPE))
		{
			case DOUBLE: shape = Shapes.block(); break;
			case TOP: shape = TOP_SHAPE; break;
			case BOTTOM:
			default: shape = BOTTOM_SHAPE; break;
		}

		return shape;
	}

	@SuppressWarnings("deprecation")
	@Override
	public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
	{
		// The client only reports success; the menu is opened on the server.
		if (world.isClientSide()) return ItemInteractionResult.SUCCESS;

		Direction sideHit = hit.getDirection();

		// Only the top face, the bottom face and the face opposite FACING open the menu. With
		// FACING NORTH, a click on the south side opens it, while a click on the east side passes
		// to the default interaction.
		if (sideHit.getAxis() != Direction.Axis.Y && sideHit != state.getValue(FACING).getOpposite())
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

		TileEntityJunkbox tile = getTile(world, pos);

		if (tile != null)
		{
			// The hit height relative to the block's base picks the half. A hit at 0.7 selects the
			// upper half, and a hit at exactly 0.5 selects the lower half.
			boolean upper = (hit.getLocation().y - pos.getY()) > 0.5D;
			// The tile is prepared for the chosen half before the menu provider for that half is
			// built.
			tile.preContainerOpen(player, upper);
			Services.COMMON.openMenu(player, new ContainerProviders.Junkbox(tile, upper));
		}

		return ItemInteractionResult.SUCCESS;
	}

	@SuppressWarnings("deprecation")
	@Override
	@Nullable
	public BlockState getStateForPlacement(BlockPlaceContext context)
	{
		BlockState state = super.getStateForPlacement(context);

		if (state != null)
		{
			BlockPos clickedPos = context.getClickedPos();
			BlockState existingState = context.getLevel().getBlockState(clickedPos);

			// A junkbox already at the clicked position means canBeReplaced accepted a merge, so
			// its existing state (facing and level) is kept and only the type becomes DOUBLE.
			if (existingState.getBlock() == this) state = existingState.setValue(TYPE, SlabType.DOUBLE);
			else
			{
				Direction direction = context.getClickedFace();
				state = state.setValue(TYPE, SlabType.BOTTOM);

				// Clicking the underside of a block, or a side face above its middle, gives TOP.
				// Clicking the top of a block gives BOTTOM, and so does a side click at height
				// 0.3.
				if (direction == Direction.DOWN || (direction != Direction.UP && (context.getClickLocation().y - clickedPos.getY()) > 0.5D))
					state = state.setValue(TYPE, SlabType.TOP);
			}

			// A doubled state keeps the facing and level of the existing half; the new item's
			// level is handled in setPlacedBy.
			if (state.getValue(TYPE) != SlabType.DOUBLE)
			{
				state = state.setValue(FACING, context.getHorizontalDirection());
				ItemStack stack = context.getItemInHand();

				// An empty stack or an item that is not a storage item falls back to NORMAL.
				if (!stack.isEmpty() && stack.getItem() instanceof ItemBlockStorage)
					state = state.setValue(IStorageLevel.LEVEL, ItemBlockStorage.getStorageLevel(stack));
				else
					state = state.setValue(IStorageLevel.LEVEL, EnumStorageLevel.NORMAL);
			}
		}

		return state;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean canBeReplaced(BlockState state, BlockPlaceContext useContext)
	{
		ItemStack itemstack = useContext.getItemInHand();
		SlabType slabtype = state.getValue(TYPE);

		// A full block is never replaced, and only this block's own item can merge into a half.
		if (slabtype == SlabType.DOUBLE || (itemstack.getItem() != this.asItem())) return false;
		else
		{
			TileEntityJunkbox tile = getTile(useContext.getLevel(), useContext.getClickedPos());

			// Records the half about to be added, the opposite of the existing one. This runs
			// before the face check below, so it is set even when the method then returns false.
			if (tile != null)
				tile.setProcessingSlabType(slabtype == SlabType.TOP ? SlabType.BOTTOM : SlabType.TOP);

			// When the click lands on this block, a merge needs the click to hit the empty half.
			// For a BOTTOM half that means the top face or a side above the middle; for a TOP half
			// it means the bottom face or a side below the middle. Other placements by the same
			// item always merge.
			if (useContext.replacingClickedOnBlock())
			{
				boolean upperHalf = (useContext.getClickLocation().y - useContext.getClickedPos().getY()) > 0.5D;
				Direction direction = useContext.getClickedFace();

				if (slabtype == SlabType.BOTTOM)
					return direction == Direction.UP || (upperHalf && direction.getAxis().isHorizontal());
				else
					return direction == Direction.DOWN || (!upperHalf && direction.getAxis().isHorizontal());
			} else
				return true;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setPlacedBy(Level world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack)
	{
		if (world.isClientSide()) return;

		TileEntityJunkbox tile = getTile(world, pos);

		if (tile != null)
		{
			SlabType slabType = state.getValue(TYPE);

			// Single halves already took their level from the item in getStateForPlacement, so
			// only a doubled block reconciles two levels here.
			if (slabType == SlabType.DOUBLE)
			{
				EnumStorageLevel stackLevel = (!stack.isEmpty() && stack.getItem() instanceof ItemBlockStorage)
						? ItemBlockStorage.getStorageLevel(stack)
						: EnumStorageLevel.NORMAL;

				// A higher item level upgrades the block and drops the old level's progression
				// items; otherwise the item's own progression items are dropped. With a block at
				// UPGRADE1 and an item at UPGRADE2, the block becomes UPGRADE2 and UPGRADE1's
				// drops come out.
				if (stackLevel != EnumStorageLevel.NORMAL)
				{
					EnumStorageLevel blockLevel = state.getValue(IStorageLevel.LEVEL);

					if (stackLevel.ordinal() > blockLevel.ordinal())
					{
						state = state.setValue(IStorageLevel.LEVEL, stackLevel);
						Helpers.setBlock(world, pos, state, true);
						blockLevel.getProgressionDrops().forEach(drop -> Helpers.dropItem(world, pos, drop));
					} else
						stackLevel.getProgressionDrops().forEach(drop -> Helpers.dropItem(world, pos, drop));
				}
			}

			// Syncs after any level change, and lighting is refreshed only once the block is
			// doubled.
			Helpers.syncTile(tile);
			if (slabType == SlabType.DOUBLE) updateLighting(state, world, pos, tile);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public BlockState rotate(BlockState state, Rotation rotation)
	{
		return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	public EnumStorageLevel getMaxStorageLevel()
	{
		return EnumStorageLevel.UPGRADE3;
	}

	@Nullable @Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type)
	{
		// The helper returns a ticker only when the requested type is the registered junkbox tile
		// type.
		return createTickerHelper(type, Roster.Tiles.JUNKBOX.get(), (level, tickPos, blockState, blockEntity) -> TileEntityJunkbox.tick(level, tickPos, blockState, blockEntity));
	}

	@Override
	public ItemStack getCloneItemStack(LevelReader world, BlockPos pos, BlockState state)
	{
		TileEntityJunkbox tile = getTile(world, pos);
		// The picked stack carries the textures for the current slab type and the storage level;
		// without a tile it is a plain item.
		return tile != null ? ItemBlockStorageTextured.createStack(this, tile.getTextures(state.getValue(TYPE)), state.getValue(IStorageLevel.LEVEL)) : new ItemStack(this);
	}

	@Override
	public int getColorFor(IColored.Data data, int index)
	{
		// Tint indexes 1 to 4 map to tile tints 0 to 3. Any other index, or missing world or
		// position data, gives white with zero alpha.
		if (index > 0 && index < 5 && data.world != null && data.pos != null)
		{
			TileEntityJunkbox tile = getTile(data.world, data.pos);
			if (tile != null) return tile.getTint(index - 1);
		}

		return 0x00FFFFFF;
	}
}
