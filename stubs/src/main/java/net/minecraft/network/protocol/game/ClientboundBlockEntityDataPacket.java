// Stand-in for Minecraft 1.21.1 (net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket): plain, only what the mod calls.
package net.minecraft.network.protocol.game;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener>
{
	private final BlockPos pos;
	private final BlockEntityType<?> type;
	private final CompoundTag tag;

	private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) { this.pos = pos; this.type = type; this.tag = tag; }

	public static ClientboundBlockEntityDataPacket create(BlockEntity be, BiFunction<BlockEntity, RegistryAccess, CompoundTag> dataGetter)
	{ return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.getType(), dataGetter.apply(be, be.getLevel().registryAccess())); }
	public static ClientboundBlockEntityDataPacket create(BlockEntity be) { return create(be, BlockEntity::getUpdateTag); }

	public BlockPos getPos() { return this.pos; }
	public BlockEntityType<?> getType() { return this.type; }
	public CompoundTag getTag() { return this.tag; }
}
