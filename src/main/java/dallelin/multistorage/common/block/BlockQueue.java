/*
 * A storage block backed by a queue tile entity. On the server, opening it sends the current queue
 * order to the player before the menu opens. A change in redstone power flips the tile's triggered
 * flag and schedules a block tick; that tick calls the tile's updateTick. The comparator output
 * and the block tints are both derived from the queue's contents and index order.
 */
package dallelin.multistorage.common.block;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import dallelin.core.common.IColored;
import dallelin.core.platform.Services;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.inventory.InventoryQueue;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.tileentity.TileEntityQueue;
import dallelin.multistorage.network.PacketQueueChestSync;

public class BlockQueue extends BlockStorageBase
{
	private static final MapCodec<BlockQueue> CODEC = Block.simpleCodec(p -> new BlockQueue());
	@Override public MapCodec<BlockQueue> codec() { return CODEC; }

	public BlockQueue()
	{
		super(getDefaultSettings());
	}

	@Override @Nullable
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new TileEntityQueue(pos, state);
	}

	@Nullable
	private TileEntityQueue getTile(BlockGetter world, BlockPos pos)
	{
		BlockEntity tile = world.getBlockEntity(pos);
		return tile instanceof TileEntityQueue ? (TileEntityQueue) tile : null;
	}

	@Override
	public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
	{
		if (world.isClientSide()) return ItemInteractionResult.SUCCESS;

		TileEntityQueue tile = getTile(world, pos);

		if (tile != null)
		{
			// The sync packet goes out before the menu opens, so the client already has the queue
			// list. The cast relies on the player being a server player, which holds on this
			// server-only path.
			Services.NETWORK.sendToPlayer(new PacketQueueChestSync(pos, tile.getInventoryQueue().getQueueList()), (ServerPlayer) player);
			Services.COMMON.openMenu(player, new ContainerProviders.Queue(tile));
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
			ItemStack stack = context.getItemInHand();

			// An empty stack or an item that is not a storage item falls back to NORMAL.
			if (!stack.isEmpty() && stack.getItem() instanceof ItemBlockStorage)
				state = state.setValue(IStorageLevel.LEVEL, ItemBlockStorage.getStorageLevel(stack));
			else
				state = state.setValue(IStorageLevel.LEVEL, EnumStorageLevel.NORMAL);
		}

		return state;
	}

	@Override
	public void neighborChanged(BlockState state, Level world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving)
	{
		TileEntityQueue tile = getTile(world, pos);
		boolean powered = world.hasNeighborSignal(pos);

		// Only a change of power state, rising or falling, schedules a tick; repeated updates at
		// the same power do nothing.
		if (tile != null && powered != tile.triggered)
		{
			tile.triggered = powered;
			world.scheduleTick(pos, this, tickRate());
		}

		super.neighborChanged(state, world, pos, block, fromPos, isMoving);
	}

	/**
	 * The delay, in game ticks, between a power change and the tile update.
	 */
	private int tickRate()
	{
		return 4;
	}

	@Override
	public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random)
	{
		TileEntityQueue tile = getTile(world, pos);
		if (tile != null) tile.updateTick();

		super.tick(state, world, pos, random);
	}

	@SuppressWarnings("deprecation")
	@Override
	public int getAnalogOutputSignal(BlockState state, Level world, BlockPos pos)
	{
		TileEntityQueue tile = getTile(world, pos);
		if (tile != null)
		{
			Container inventory = tile.getInventory();
			if (inventory instanceof InventoryQueue inv)
			{
				ItemStack[] contents = inv.getContents();
				int stackLimit = inventory.getMaxStackSize();
				int usedSlots = 0;
				float fullness = 0.0F;

				for (ItemStack stack : contents)
				{
					if (!stack.isEmpty())
					{
						// Each non-empty slot adds its fill ratio against the smaller of the
						// container limit and the item's own stack limit. For example, 32 items of
						// a 64-stack item in a 64-limit container add 0.5.
						fullness += (float) stack.getCount() / Math.min(stackLimit, stack.getMaxStackSize());
						usedSlots++;
					}
				}

				// Averages over the full size, empty slots included, then adds 1 whenever anything
				// is stored. With a size of 10 and one half-full slot, floor(0.05 * 14) + 1 gives
				// 1; all slots full gives 15; an empty inventory gives 0.
				fullness /= inv.getMaxSize();

				return Mth.floor(fullness * 14.0F) + (usedSlots > 0 ? 1 : 0);
			} else
				return AbstractContainerMenu.getRedstoneSignalFromContainer(tile.getInventory());
		}

		return 0;
	}

	@Override
	public int getColorFor(IColored.Data data, int index)
	{
		if (index > 0 && index < 30 && data.world != null && data.pos != null)
		{
			TileEntityQueue tile = getTile(data.world, data.pos);

			if (tile != null)
			{
				// The pre-decrement runs first, so indexes 1 and 2 become tile tints 0 and 1.
				// After that, 10–15 map to group 0 with slots 0–5, and 20–25 map to group 1 with
				// slots 0–5. Indexes 3–9 and slots above 5 give white.
				if (--index == 0 | index == 1) return tile.getTint(index);
				int group = (index / 10) - 1;
				index = index % 10;

				if (group < 0 | index > 5) return 0xFFFFFFFF;

				// The queue's stored index for the slot picks the colour, and the two groups
				// differ only for values 0 and 5. Values outside 0 to 9 fall through to white.
				switch (tile.getInventoryQueue().getIndexes()[index])
				{
					case 0: return (group == 0) ? 0xFF5555FF : 0xFFFFFF55;
					case 1: return 0xFF5555FF;
					case 2: case 3: case 4: return 0xFFFFFF55;
					case 5: return (group == 0) ? 0xFFFFAA00 : 0xFF0000AA;
					case 6: return 0xFF0000AA;
					case 7: case 8: case 9: return 0xFFFFAA00;
				}
			}
		}

		return 0xFFFFFFFF;
	}

	@Override
	public EnumStorageLevel getMaxStorageLevel()
	{
		return EnumStorageLevel.UPGRADE1;
	}

	@Override
	public ItemStack getCloneItemStack(LevelReader world, BlockPos pos, BlockState state)
	{
		TileEntityQueue tile = getTile(world, pos);
		// Without a tile this returns an empty stack rather than a plain item.
		return tile != null ? ItemBlockStorageTextured.createStack(this, tile.getTextures(), state.getValue(IStorageLevel.LEVEL)) : ItemStack.EMPTY;
	}
}
