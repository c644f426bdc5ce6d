package dallelin.multistorage.common.block;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mojang.serialization.MapCodec;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import dallelin.core.SideExecutor;
import dallelin.core.client.ColorHandler;
import dallelin.core.common.Helpers;
import dallelin.core.common.IColored;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.misc.IInventoryWrapper;
import dallelin.multistorage.common.misc.InventoryWatcher;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

/**
 * Up to six frames in one block space, one per face. The frame on face D lies against the
 * inventory at pos.relative(D) and shows four of its items in a 2x2 grid with their counts.
 */
public class BlockVisualizer extends BaseEntityBlock implements IColored
{
	private static final MapCodec<BlockVisualizer> CODEC = simpleCodec(p -> new BlockVisualizer());
	@Override public MapCodec<BlockVisualizer> codec() { return CODEC; }

	/**
	 * Indexed by Direction.get3DDataValue: down, up, north, south, west, east.
	 */
	private static final BooleanProperty[] FRAMES = { BlockStateProperties.DOWN, BlockStateProperties.UP, BlockStateProperties.NORTH, BlockStateProperties.SOUTH, BlockStateProperties.WEST, BlockStateProperties.EAST };
	/**
	 * Each frame is a plate one pixel thick. Shapes are built for every set of frames, indexed by
	 * a bit per face.
	 */
	private static final VoxelShape[] PLATES = { Block.box(0, 0, 0, 16, 1, 16), Block.box(0, 15, 0, 16, 16, 16), Block.box(0, 0, 0, 16, 16, 1), Block.box(0, 0, 15, 16, 16, 16), Block.box(0, 0, 0, 1, 16, 16), Block.box(15, 0, 0, 16, 16, 16) };
	private static final VoxelShape[] SHAPES = new VoxelShape[64];
	/**
	 * A second right click within this many ticks of an insert puts in every matching stack the
	 * player carries.
	 */
	private static final int QUICK_USE_TICKS = 10;

	static
	{
		for (int mask = 0; mask < 64; mask++)
		{
			VoxelShape shape = Shapes.empty();
			for (int face = 0; face < 6; face++) if ((mask & (1 << face)) != 0) shape = Shapes.or(shape, PLATES[face]);
			SHAPES[mask] = shape;
		}
	}

	public BlockVisualizer()
	{
		super(BlockBehaviour.Properties.of().strength(1.0F).sound(SoundType.WOOD).noOcclusion());
		BlockState state = this.stateDefinition.any();
		for (BooleanProperty frame : FRAMES) state = state.setValue(frame, false);
		this.registerDefaultState(state);
		SideExecutor.runOnClient(() -> () -> ColorHandler.colorize(this));
	}

	@Override
	public int getColorFor(IColored.Data data, int index)
	{
		// Tint indexes 1 to 12, two materials a face, map to the block entity's tints 0 to 11.
		if (index > 0 && index < 13 && data.world != null && data.pos != null && data.world.getBlockEntity(data.pos) instanceof TileEntityVisualizer tile) return tile.getTint(index - 1);

		return -1;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder)
	{
		builder.add(FRAMES);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new TileEntityVisualizer(pos, state);
	}

	@Override
	public RenderShape getRenderShape(BlockState state)
	{
		return RenderShape.MODEL;
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context)
	{
		int mask = 0;
		for (Direction face : Direction.values()) if (hasFrameOn(state, face)) mask |= 1 << face.get3DDataValue();
		return SHAPES[mask];
	}

	public static boolean hasFrameOn(BlockState state, Direction side)
	{
		BooleanProperty frame = FRAMES[side.get3DDataValue()];
		return state.hasProperty(frame) && state.getValue(frame);
	}

	/**
	 * An inventory stack counts for a display item of the same item and components.
	 */
	public static boolean matchesDisplayItem(ItemStack inventoryStack, ItemStack displayStack)
	{
		return !displayStack.isEmpty() && ItemStack.isSameItemSameComponents(inventoryStack, displayStack);
	}

	/**
	 * The frame goes on the side of the clicked block, like a torch on a wall; placed into a
	 * visualizer's space, it joins the frames there.
	 */
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context)
	{
		BlockState current = context.getLevel().getBlockState(context.getClickedPos());
		return (current.is(this) ? current : this.defaultBlockState()).setValue(FRAMES[context.getClickedFace().getOpposite().get3DDataValue()], true);
	}

	@Override
	public boolean canBeReplaced(BlockState state, BlockPlaceContext context)
	{
		return context.getItemInHand().is(this.asItem()) && !hasFrameOn(state, context.getClickedFace().getOpposite());
	}

	/**
	 * The new frame is the one without materials yet; it takes the item's.
	 */
	@Override
	public void setPlacedBy(Level world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack)
	{
		if (!world.isClientSide() && world.getBlockEntity(pos) instanceof TileEntityVisualizer tile)
		{
			for (Direction face : Direction.values())
				if (hasFrameOn(state, face) && tile.getTextureItems(face).getLeft().isEmpty()) tile.setTextureInfo(stack, face);

			Helpers.syncTile(tile);
		}
	}

	/**
	 * Counting runs on the server only; clients get the labels by packet.
	 */
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type)
	{
		return world.isClientSide() ? null : createTickerHelper(type, Roster.Tiles.VISUALIZER.get(), TileEntityVisualizer::tick);
	}

	/**
	 * NeoForge calls this when a neighbour's comparator output may have changed, which an
	 * inventory's setChanged reports; the frames watching that inventory count again.
	 */
	@Override
	public void onNeighborChange(BlockState state, LevelReader world, BlockPos pos, BlockPos neighbor)
	{
		if (world instanceof Level level) InventoryWatcher.onInventoryChanged(level, neighbor);
	}

	/**
	 * Right click on a quadrant: with an item, an empty quadrant shows it and a matching one puts
	 * the held stack into the inventory; a second click soon after puts in every matching stack
	 * the player carries. Sneaking with an empty hand clears the quadrant.
	 */
	@Override
	public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
	{
		// EventHandler passes a fresh trace from the player's eyes, which may name another block.
		state = world.getBlockState(pos);
		Direction face = hit.getType() == HitResult.Type.BLOCK && state.is(this) ? getFace(state, pos, hit.getLocation()) : null;
		if (face == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		if (world.isClientSide() || !(world.getBlockEntity(pos) instanceof TileEntityVisualizer tile)) return ItemInteractionResult.SUCCESS;

		int slot = getSlot(face, pos, hit.getLocation());
		ItemStack display = tile.displayItems[slot];
		long time = world.getGameTime();
		boolean quick = tile.cachedInsertStack != null && time - tile.lastUse <= QUICK_USE_TICKS && matchesDisplayItem(tile.cachedInsertStack, display);

		if (stack.isEmpty() && player.isShiftKeyDown())
			setDisplayItem(tile, face, slot, ItemStack.EMPTY);
		else if (quick || matchesDisplayItem(stack, display))
		{
			IInventoryWrapper inventory = InventoryWatcher.getInventory(world, pos.relative(face), face.getOpposite());

			if (inventory != null)
			{
				if (quick)
				{
					List<ItemStack> items = player.getInventory().items;
					for (int index = 0; index < items.size(); index++) if (matchesDisplayItem(items.get(index), display)) items.set(index, inventory.insertItem(items.get(index).copy()));
				}
				else
					player.setItemInHand(hand, inventory.insertItem(stack.copy()));

				tile.labelsNeedsUpdating[face.get3DDataValue()] = true;
			}

			// Only a plain insert opens the window for the quick one.
			tile.lastUse = quick ? 0L : time;
			tile.cachedInsertStack = quick ? null : display.copy();
		}
		else if (display.isEmpty() && !stack.isEmpty())
			setDisplayItem(tile, face, slot, stack.copyWithCount(1));

		return ItemInteractionResult.SUCCESS;
	}

	/**
	 * Left click on a quadrant showing an item takes one of it out of the inventory. Anything
	 * else, and any sneaking click, passes so the block can be broken.
	 */
	public InteractionResult onHit(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
	{
		// The traced hit may name another block than the event did, or none.
		state = world.getBlockState(pos);
		Direction face = hit.getType() == HitResult.Type.BLOCK && state.is(this) ? getFace(state, pos, hit.getLocation()) : null;
		if (face == null || player.isShiftKeyDown() || !(world.getBlockEntity(pos) instanceof TileEntityVisualizer tile)) return InteractionResult.PASS;

		ItemStack display = tile.displayItems[getSlot(face, pos, hit.getLocation())];
		if (display.isEmpty()) return InteractionResult.PASS;

		// One take per game tick, whatever fires the click more than once.
		if (!world.isClientSide() && tile.lastHit != world.getGameTime())
		{
			tile.lastHit = world.getGameTime();
			IInventoryWrapper inventory = InventoryWatcher.getInventory(world, pos.relative(face), face.getOpposite());

			for (int index = 0; inventory != null && index < inventory.getSlotCount(); index++)
			{
				if (matchesDisplayItem(inventory.getStackInSlot(index), display))
				{
					ItemStack taken = inventory.extractItem(index, 1, false);

					if (!taken.isEmpty())
					{
						if (!player.getInventory().add(taken)) player.drop(taken, false);
						tile.labelsNeedsUpdating[face.get3DDataValue()] = true;
						break;
					}
				}
			}
		}

		return InteractionResult.SUCCESS;
	}

	/**
	 * No loot table: one visualizer per frame, with that frame's materials.
	 */
	@Override
	public List<ItemStack> getDrops(BlockState state, LootParams.Builder params)
	{
		BlockEntity tile = params.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
		List<ItemStack> drops = new ArrayList<>();

		for (Direction face : Direction.values())
		{
			if (hasFrameOn(state, face))
			{
				Pair<ItemStack, ItemStack> materials = tile instanceof TileEntityVisualizer visualizer ? visualizer.getTextureItems(face) : Pair.of(ItemStack.EMPTY, ItemStack.EMPTY);
				drops.add(ITextured.textureStack(new ItemStack(this), materials.getLeft(), materials.getRight()));
			}
		}

		return drops;
	}

	private static void setDisplayItem(TileEntityVisualizer tile, Direction face, int slot, ItemStack stack)
	{
		int first = face.get3DDataValue() * 4;
		ItemStack[] items = Arrays.copyOfRange(tile.displayItems, first, first + 4);
		items[slot - first] = stack;
		tile.setDisplayItems(face, items[0], items[1], items[2], items[3]);
	}

	/**
	 * The framed face whose plate is nearest to the hit point, or null without frames.
	 */
	private static Direction getFace(BlockState state, BlockPos pos, Vec3 location)
	{
		Vec3 local = location.subtract(pos.getX(), pos.getY(), pos.getZ());
		Direction nearest = null;
		double best = Double.MAX_VALUE;

		for (Direction face : Direction.values())
		{
			if (hasFrameOn(state, face))
			{
				// Distance from the block side the plate lies on.
				double along = face.getAxis().choose(local.x, local.y, local.z);
				double distance = face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1.0D - along : along;

				if (distance < best)
				{
					best = distance;
					nearest = face;
				}
			}
		}

		return nearest;
	}

	/**
	 * The label slot 0-23 of the hit: face * 4 + row * 2 + column, as seen looking at the frame
	 * (getAxes), top row first.
	 */
	private static int getSlot(Direction face, BlockPos pos, Vec3 location)
	{
		Vec3 local = location.subtract(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
		Direction[] axes = getAxes(face);
		int column = local.dot(Vec3.atLowerCornerOf(axes[0].getNormal())) > 0 ? 1 : 0;
		int row = local.dot(Vec3.atLowerCornerOf(axes[1].getNormal())) > 0 ? 0 : 1;
		return face.get3DDataValue() * 4 + row * 2 + column;
	}

	/**
	 * Right and up of a frame as seen by someone looking at it from inside the block space, that
	 * is looking toward the inventory; floor and ceiling frames are read facing north.
	 */
	public static Direction[] getAxes(Direction face)
	{
		return switch (face)
		{
			case DOWN -> new Direction[] { Direction.EAST, Direction.NORTH };
			case UP -> new Direction[] { Direction.EAST, Direction.SOUTH };
			default -> new Direction[] { face.getClockWise(), Direction.UP };
		};
	}
}
