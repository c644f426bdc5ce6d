// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.common.extensions.IBlockEntityExtension): plain, only what the mod calls.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface IBlockEntityExtension
{
	private BlockEntity self() { return (BlockEntity) this; }

	/** The client's handling of a block entity data packet: loads the tag if it has any. */
	default void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider lookupProvider)
	{
		CompoundTag tag = pkt.getTag();
		if (!tag.isEmpty()) self().loadWithComponents(tag, lookupProvider);
	}
	default void onLoad() {}
	default ModelData getModelData() { return ModelData.EMPTY; }
	default void requestModelDataUpdate() {}
	default void invalidateCapabilities() { if (self().getLevel() != null) self().getLevel().invalidateCapabilities(self().getBlockPos()); }
}
