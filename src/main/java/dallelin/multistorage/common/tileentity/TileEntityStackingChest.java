/*
 * Acts as a chest block entity whose slot count is 27 times the storage level's multiplier; it can
 * stack with neighbours above and below into one shared inventory, and it animates its lid. On the
 * server, the static tick periodically recounts nearby players whose open stacking menu shows this
 * chest. Wherever it runs, the tick then moves the lid toward open or closed from that count, and
 * clients receive the count through triggerEvent id 1. getInventory reads the block's variant to
 * return either this chest's own inventory or a merged view of up to three segments, and playSound
 * uses the same variant.
 */
package dallelin.multistorage.common.tileentity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import dallelin.core.client.model.data.RenderData;
import dallelin.core.common.tileentity.IDetachedInventory;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.model.ModelProperties;
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.ContainerStacking;
import dallelin.multistorage.common.inventory.InventoryMergeWrapper;

public class TileEntityStackingChest extends TileEntityStorageBase implements IDetachedInventory
{
	public TileEntityStackingChest(BlockPos pos, BlockState state)
	{
		super(Roster.Tiles.STACKING.get(), pos, state, "block.multistorage.stacking");
	}

	@Override
	protected int getChestSize(EnumStorageLevel storageLevel)
	{
		return 27 * storageLevel.getMultiplier();
	}

	@Override
	protected int getChestStackSize(EnumStorageLevel storageLevel)
	{
		return 64;
	}

	private float lidAngle;
	private float prevLidAngle;

	private int numPlayersUsing;
	private int ticksSinceSync;

	public static void tick(Level world, BlockPos pos, BlockState state, TileEntityStackingChest tile)
	{
		int x = pos.getX();
		int y = pos.getY();
		int z = pos.getZ();
		tile.ticksSinceSync++;

		// The recount runs once every 200 ticks, offset by the coordinate sum so neighbouring
		// chests don't all scan on the same tick, and only while the count is non-zero, so a count
		// rising from zero is not produced here.
		if (world != null && !world.isClientSide() && tile.numPlayersUsing != 0 && (tile.ticksSinceSync + x + y + z) % 200 == 0)
		{
			tile.numPlayersUsing = 0;

			// The box reaches five blocks past the chest's own cube on every side, e.g. x-5 to
			// x+6.
			for (Player player : world.getEntitiesOfClass(Player.class, new AABB(x - 5.0F, y - 5.0F, z - 5.0F, x + 1 + 5.0F, y + 1 + 5.0F, z + 1 + 5.0F)))
			{
				if (player.containerMenu instanceof ContainerStacking)
				{
					Container container = ((ContainerStacking) player.containerMenu).getChestInventory();

					// A single chest's menu holds its own inventory, not a merged view.
					if (container == tile.inventory) ++tile.numPlayersUsing;
					else if (container instanceof InventoryMergeWrapper)
					{
						Container[] chests = ((InventoryMergeWrapper) container).getChests();

						// A merged menu counts when any of its segments is this exact inventory
						// instance.
						if (Arrays.stream(chests).anyMatch(inventory -> inventory == tile.inventory))
						{
							++tile.numPlayersUsing;
						}
					}
				}
			}
		}

		tile.prevLidAngle = tile.lidAngle;

		if (tile.numPlayersUsing > 0 && tile.lidAngle == 0.0F && tile.playSound())
		{
			world.playSound((Player) null, x + 0.5D, y + 0.5D, z + 0.5D, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
		}

		// Moves the lid 0.15 per tick toward open while anyone is using it and toward closed
		// otherwise; from 0 it reaches 1 on the seventh tick (1.05 clamped).
		if (tile.numPlayersUsing == 0 && tile.lidAngle > 0.0F || tile.numPlayersUsing > 0 && tile.lidAngle < 1.0F)
		{
			float oldAngle = tile.lidAngle;

			if (tile.numPlayersUsing > 0)
			{
				tile.lidAngle += 0.15F;
			}
			else
			{
				tile.lidAngle -= 0.15F;
			}

			if (tile.lidAngle > 1.0F)
			{
				tile.lidAngle = 1.0F;
			}

			// The close sound fires once, on the step that carries the angle below halfway, e.g.
			// 0.55 to 0.40.
			if (tile.lidAngle < 0.5F && oldAngle >= 0.5F && tile.playSound())
			{
				tile.level.playSound((Player) null, x + 0.5D, y + 0.5D, z + 0.5D, SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
			}

			if (tile.lidAngle < 0.0F)
			{
				tile.lidAngle = 0.0F;
			}
		}
	}

	/**
	 * Only single chests and bottom segments return true, so a stack of segments plays each sound
	 * once.
	 */
	private boolean playSound()
	{
		if (level != null)
		{
			BlockStacking.EnumVariant type = BlockStacking.getEnumVariant(level.getBlockState(worldPosition));
			return type == BlockStacking.EnumVariant.SINGLE || type == BlockStacking.EnumVariant.BOTTOM;
		}

		return false;
	}

	public float getLidAngle(float partialTicks)
	{
		return Mth.lerp(partialTicks, prevLidAngle, lidAngle);
	}

	@Override
	public boolean triggerEvent(int id, int value)
	{
		if (id == 1)
		{
			// Event id 1 carries the viewer count from the server and drives the lid on the
			// client.
			this.numPlayersUsing = value;
			return true;
		}

		return super.triggerEvent(id, value);
	}

	/** Get the container for the stacking chest. This will pull in all segments of the stacking chest */
	@Override
	public Container getInventory()
	{
		if (level != null)
		{
			switch (BlockStacking.getEnumVariant(level.getBlockState(worldPosition)))
			{
				case SINGLE:
				{
					return this.inventory;
				}
				case BOTTOM:
				{
					BlockStacking.EnumVariant type = BlockStacking.getEnumVariant(level.getBlockState(worldPosition.above()));
					// The bottom reaches two blocks up only through a middle segment; otherwise
					// the top slot is null and the block above fills the middle slot.
					return getMultiBlockInventory(type == BlockStacking.EnumVariant.MIDDLE ? level.getBlockEntity(worldPosition.above(2)) : null, level.getBlockEntity(worldPosition.above()), this);
				}
				case MIDDLE:
				{
					return getMultiBlockInventory(level.getBlockEntity(worldPosition.above()), this, level.getBlockEntity(worldPosition.below()));
				}
				case TOP:
				{
					BlockStacking.EnumVariant type = BlockStacking.getEnumVariant(level.getBlockState(worldPosition.below()));
					// A top segment mirrors the bottom case, reaching two blocks down only through
					// a middle segment.
					return getMultiBlockInventory(this, level.getBlockEntity(worldPosition.below()), type == BlockStacking.EnumVariant.MIDDLE ? level.getBlockEntity(worldPosition.below(2)) : null);
				}
				default:
					break;
			}
		}

		// Unknown variants and a tile with no level fall back to this chest's own inventory.
		return this.inventory;
	}

	private static Container getMultiBlockInventory(BlockEntity top, BlockEntity middle, BlockEntity bottom)
	{
		return new InventoryMergeWrapper("block.multistorage.stacking", getInventory(top), getInventory(middle), getInventory(bottom));
	}

	private static Container getInventory(BlockEntity tile)
	{
		return tile instanceof TileEntityStackingChest ? ((TileEntityStackingChest) tile).inventory : null;
	}

	//== DOOR Model =====
	public RenderData getDoorModelData(boolean right)
	{
		// The get_door boolean tells the model which door side to render; textures are attached
		// only when some are set.
		CompoundTag nbtTag = new CompoundTag();
		nbtTag.putBoolean("get_door", right);
		RenderData.Builder builder = RenderData.builder().with(ModelProperties.NBT, nbtTag);

		if (!textures.isEmpty())
		{
			builder.with(ModelProperties.TEXTURES, textures);
		}

		return builder.build();
	}
}
