// Replacement for dallelin.core (the author's core library, not served anywhere): the block entity NBT, sync and model data pipeline.
package dallelin.core.common.tileentity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import dallelin.core.client.model.data.RenderData;

/**
 * Subclasses write their data in buildNBT/processNBT, which go both to disk and to clients. The
 * _SaveOnly pair goes only to disk (saveAdditional/loadAdditional), the _SyncOnly pair only to
 * clients (getUpdateTag/handleUpdateTag). The face groups of an IDetachedAssignableSidedInventory
 * always travel with the sync tag, so clients see side changes whatever the subclass saves.
 */
public abstract class TileEntityBase extends BlockEntity
{
	private static final String SIDES_KEY = "dallelin_sides";
	private RenderData lastRenderData;
	private ModelData lastModelData = ModelData.EMPTY;

	public TileEntityBase(BlockEntityType<?> type, BlockPos pos, BlockState state)
	{
		super(type, pos, state);
	}

	protected void buildNBT(CompoundTag nbtTag, HolderLookup.Provider provider) {}

	protected void processNBT(CompoundTag nbtTag, HolderLookup.Provider provider) {}

	protected void buildNBT_SaveOnly(CompoundTag nbtTag, HolderLookup.Provider provider) {}

	protected void processNBT_SaveOnly(CompoundTag nbtTag, HolderLookup.Provider provider) {}

	protected void buildNBT_SyncOnly(CompoundTag nbtTag, HolderLookup.Provider provider) {}

	protected void processNBT_SyncOnly(CompoundTag nbtTag, HolderLookup.Provider provider) {}

	@Override
	protected void saveAdditional(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		super.saveAdditional(nbtTag, provider);
		this.buildNBT(nbtTag, provider);
		this.buildNBT_SaveOnly(nbtTag, provider);
	}

	@Override
	protected void loadAdditional(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		super.loadAdditional(nbtTag, provider);
		this.processNBT(nbtTag, provider);
		this.processNBT_SaveOnly(nbtTag, provider);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider provider)
	{
		CompoundTag nbtTag = new CompoundTag();
		this.buildNBT(nbtTag, provider);
		this.buildNBT_SyncOnly(nbtTag, provider);
		if (this instanceof IDetachedAssignableSidedInventory sided) nbtTag.putByteArray(SIDES_KEY, sided.getIndexes().clone());
		return nbtTag;
	}

	public void handleUpdateTag(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		this.processNBT(nbtTag, provider);
		this.processNBT_SyncOnly(nbtTag, provider);

		if (this instanceof IDetachedAssignableSidedInventory sided && nbtTag.getByteArray(SIDES_KEY).length == 6)
		{
			byte[] sides = nbtTag.getByteArray(SIDES_KEY);
			for (Direction face : Direction.values()) sided.setSideGroup(face, sides[face.get3DDataValue()]);
			this.flagModelRenderDataForUpdate();
		}
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket()
	{
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider provider)
	{
		this.handleUpdateTag(packet.getTag(), provider);
	}

	/**
	 * Call after data the model reads has changed. On the client the model data is fetched
	 * again; elsewhere nothing happens.
	 */
	public void flagModelRenderDataForUpdate()
	{
		this.requestModelDataUpdate();
	}

	/**
	 * What the block's CompositeBakedModel gets to build its quads.
	 */
	public RenderData getModelRenderData()
	{
		return RenderData.EMPTY;
	}

	/**
	 * NeoForge's model data, carrying getModelRenderData(). The same ModelData is handed out
	 * while the render data stays equal.
	 */
	@Override
	public ModelData getModelData()
	{
		RenderData data = this.getModelRenderData();

		if (!data.equals(this.lastRenderData))
		{
			this.lastRenderData = data;
			this.lastModelData = data.toModelData();
		}

		return this.lastModelData;
	}

	/**
	 * Stacks to drop besides the block itself when it is broken (inventory contents and such).
	 */
	public void addExtraDrops(List<ItemStack> drops) {}
}
