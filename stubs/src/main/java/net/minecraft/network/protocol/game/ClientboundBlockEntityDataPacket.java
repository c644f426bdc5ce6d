// Stand-in for Minecraft 1.21.1 (net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket): plain, only what the mod calls.
package net.minecraft.network.protocol.game;

import java.util.function.BiFunction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener>
{
	/**
	 * Only the tag is kept here; Minecraft's packet also holds the block position and the
	 * block-entity type.
	 */
	private final CompoundTag tag;

	private ClientboundBlockEntityDataPacket(CompoundTag tag) { this.tag = tag; }

	public static ClientboundBlockEntityDataPacket create(BlockEntity be, BiFunction<BlockEntity, RegistryAccess, CompoundTag> dataGetter)
	{ return new ClientboundBlockEntityDataPacket(dataGetter.apply(be, be.getLevel().registryAccess())); }
	public static ClientboundBlockEntityDataPacket create(BlockEntity be) { return create(be, BlockEntity::getUpdateTag); }

	public CompoundTag getTag() { return this.tag; }
}
