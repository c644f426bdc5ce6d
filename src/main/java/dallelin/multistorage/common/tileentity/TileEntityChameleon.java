/*
 * Storage block that takes on the look and light of another block, found at clonedPos; a clonedPos
 * equal to its own position means nothing is cloned. The static tick calls updateCache at most
 * every 50 ms of wall-clock time. updateCache keeps the cloned BlockState and the render data
 * fetched through RENDER_DATA_GETTER, and on a change relights the block on the server, or flags a
 * model refresh and resyncs on the client. getModelRenderData turns that cache into RenderData for
 * the model. The fetch and the RenderData build each run inside a BlockChameleon GET_MODEL_DATA
 * start and end pair, and are skipped when startOperation returns false.
 */
package dallelin.multistorage.common.tileentity;

import java.util.EnumSet;
import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.core.client.ClientHelpers;
import dallelin.core.client.model.data.RenderData;
import dallelin.core.common.BlockLightingHelper;
import dallelin.core.common.Helpers;
import dallelin.core.common.tileentity.IDetachedInventory;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.model.ModelProperties;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.block.EnumStorageLevel;

public class TileEntityChameleon extends TileEntityStorageBase implements IDetachedInventory
{
	public final EnumSet<BlockChameleon.EnumAction> activeOperations = EnumSet.noneOf(BlockChameleon.EnumAction.class);
	/**
	 * Static hook shared by every chameleon; its default returns null, so no cloned model data is
	 * cached until it is replaced.
	 */
	public static Function<BlockEntity, Object> RENDER_DATA_GETTER = tile -> null;
	private BlockPos clonedPos;
	private long lastTick;
	private BlockState cachedClonedState;
	private Object cachedModelData;

	public TileEntityChameleon(BlockPos pos, BlockState state)
	{
		super(Roster.Tiles.CHAMELEON.get(), pos, state, "block.multistorage.chameleon");
		// Starts pointing at itself, which tick and getModelRenderData treat as not cloning.
		this.clonedPos = this.getBlockPos();
		this.cachedClonedState = null;
		this.cachedModelData = null;
	}

	@Override
	protected int getChestSize(EnumStorageLevel level)
	{
		// Twelve slots per multiplier step, kept between 12 and 36; for example, a multiplier of 4
		// gives 48, which is clamped to 36.
		return Mth.clamp(12 * level.getMultiplier(), 12, 36);
	}

	@Override
	protected int getChestStackSize(EnumStorageLevel level)
	{
		return 64;
	}

	@Override
	protected void buildNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		nbtTag.putLong("cloned.location", this.clonedPos.asLong());
		super.buildNBT(nbtTag, provider);
	}

	@Override
	protected void processNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		super.processNBT(nbtTag, provider);
		if (nbtTag.contains("cloned.location")) this.clonedPos = BlockPos.of(nbtTag.getLong("cloned.location"));
		else this.clonedPos = this.worldPosition.below();
		// Clearing the cache makes the next getClonedState read the world again.
		this.cachedClonedState = null;
		flagModelRenderDataForUpdate();
	}

	public void setClonedPos(BlockPos pos)
	{
		// Compares by reference, so an equal but distinct position still refreshes the cache.
		if (this.clonedPos != pos)
		{
			this.clonedPos = pos;
			if (this.level != null) updateCache(this.level, pos);
		}
	}

	public BlockPos getClonedPos() { return this.clonedPos; }

	public BlockState getClonedState()
	{
		// Filled lazily; the result stays null while there is no level.
		if (this.cachedClonedState == null && this.level != null)
			updateCache(this.level, getClonedPos());

		return this.cachedClonedState;
	}

	private static final ItemStack[] NONE = new ItemStack[0];

	@Override
	public ItemStack[] getMaterials() { return NONE; }

	public static void tick(Level world, BlockPos pos, BlockState state, TileEntityChameleon tile)
	{
		// Throttled by wall-clock time rather than game ticks.
		if (world != null && System.currentTimeMillis() > tile.lastTick + 50L)
		{
			tile.lastTick = System.currentTimeMillis();

			if (!tile.getClonedPos().equals(pos))
				tile.updateCache(world, tile.getClonedPos());
		}
	}

	private void updateCache(Level world, BlockPos clonedPos)
	{
		BlockState defaultState = this.getBlockState().getBlock().defaultBlockState();
		BlockState clonedState = world.getBlockState(clonedPos);

		if (clonedState.isAir())
		{
			// Resets and relights only when the cache did not already show the default state with
			// no data.
			if (this.cachedClonedState != defaultState || this.cachedModelData != null)
			{
				this.cachedClonedState = defaultState;
				this.cachedModelData = null;
				updateLighting(world);
			}
		}
		else
		{
			boolean changed = false;

			// Block states are shared instances, so a reference check is enough to spot a
			// different state.
			if (this.cachedClonedState != clonedState)
			{
				this.cachedClonedState = clonedState;
				changed = true;
			}

			if (BlockChameleon.startOperation(BlockChameleon.EnumAction.GET_MODEL_DATA, this))
			{
				BlockEntity clonedTile = world.getBlockEntity(clonedPos);
				Object clonedModelData = null;
				// Any exception from the hook is swallowed, so endOperation below still runs.
				try { clonedModelData = (clonedTile != null) ? TileEntityChameleon.RENDER_DATA_GETTER.apply(clonedTile) : null; }
				catch (Exception e) { }

				// A null-safe check; a change from data to null also counts as a change.
				if ((this.cachedModelData == null && clonedModelData != null) || (this.cachedModelData != null && !this.cachedModelData.equals(clonedModelData)))
				{
					this.cachedModelData = clonedModelData;
					changed = true;
				}

				BlockChameleon.endOperation(BlockChameleon.EnumAction.GET_MODEL_DATA, this);
			}

			if (changed) updateLighting(world);
		}
	}

	private void updateLighting(Level world)
	{
		if (!world.isClientSide())
		{
			BlockState currentState = this.getBlockState();
			BlockState state, clonedState = this.getClonedState();

			if (clonedState.getBlock() instanceof BlockChameleon)
				state = BlockLightingHelper.setLighting(currentState, 0, true);
			else
				state = BlockLightingHelper.setLighting(currentState, BlockLightingHelper.getLuminosity(clonedState), BlockLightingHelper.isTransmissive(clonedState));

			// Writes the block only when the LIGHTING value actually differs, which avoids
			// needless block updates.
			if (state.getValue(BlockLightingHelper.LIGHTING) != currentState.getValue(BlockLightingHelper.LIGHTING))
				Helpers.setBlock(world, this.worldPosition, state, true);
		}
		else
		{
			// On the client, only the model is refreshed and synced; lighting is left to the
			// server.
			flagModelRenderDataForUpdate();
			Helpers.sync(world, this.worldPosition, getBlockState());
		}
	}

	@Override
	public RenderData getModelRenderData()
	{
		BlockPos clonedPos = getClonedPos();

		if (!clonedPos.equals(this.worldPosition) && this.level != null)
		{
			BlockState clonedState = getClonedState();

			if (!clonedState.isAir() && BlockChameleon.startOperation(BlockChameleon.EnumAction.GET_MODEL_DATA, this))
			{
				RenderData.Builder builder = RenderData.builder();
				CompoundTag nbtTag = new CompoundTag();

				// Records, for each chunk render layer, whether the cloned state renders in it.
				for (RenderType layer : RenderType.chunkBufferLayers())
					nbtTag.putBoolean(layer.toString(), ClientHelpers.isOf(clonedState, layer));

				builder.with(ModelProperties.NBT, nbtTag);
				builder.with(ModelProperties.POS, clonedPos);
				builder.with(ModelProperties.STATE, clonedState);

				if (this.cachedModelData != null)
					builder.with(ModelProperties.CLONED_DATA, this.cachedModelData);

				BlockChameleon.endOperation(BlockChameleon.EnumAction.GET_MODEL_DATA, this);
				return builder.build();
			}
		}

		// Falls back to the base render data when not cloning, when the clone is air, or when the
		// operation could not start.
		return super.getModelRenderData();
	}
}
