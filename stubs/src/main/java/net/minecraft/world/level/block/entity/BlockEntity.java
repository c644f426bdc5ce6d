// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.entity.BlockEntity): plain, only what the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockEntityExtension;

public abstract class BlockEntity implements IBlockEntityExtension
{
	private final BlockEntityType<?> type;
	protected Level level;
	protected final BlockPos worldPosition;
	protected boolean remove;
	private BlockState blockState;
	private DataComponentMap components = DataComponentMap.EMPTY;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.worldPosition = pos.immutable(); this.blockState = state; }

	public Level getLevel() { return this.level; }
	public void setLevel(Level level) { this.level = level; }
	public BlockPos getBlockPos() { return this.worldPosition; }
	public BlockState getBlockState() { return this.blockState; }
	public void setBlockState(BlockState state) { this.blockState = state; }
	public BlockEntityType<?> getType() { return this.type; }
	public boolean isRemoved() { return this.remove; }
	public void setRemoved() { this.remove = true; this.invalidateCapabilities(); }
	public void clearRemoved() { this.remove = false; }

	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}

	public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries)
	{
		this.loadAdditional(tag, registries);
		// A components tag that fails to parse is dropped without a message, while vanilla logs
		// the error.
		if (tag.contains("components")) DataComponentPatch.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get("components")).result().ifPresent(p -> this.components = PatchedDataComponentMap.fromPatch(DataComponentMap.EMPTY, p));
	}
	public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries)
	{
		CompoundTag tag = new CompoundTag();
		this.saveAdditional(tag, registries);
		if (!this.components.isEmpty())
		{
			DataComponentPatch.Builder b = DataComponentPatch.builder();
			for (DataComponentType<?> t : this.components.keySet()) put(b, t, this.components);
			// getOrThrow throws when encoding fails, while vanilla logs a warning and saves the
			// tag without components.
			tag.put("components", DataComponentPatch.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), b.build()).getOrThrow());
		}
		return tag;
	}
	@SuppressWarnings("unchecked")
	private static <T> void put(DataComponentPatch.Builder b, DataComponentType<T> t, DataComponentMap m) { b.set(t, m.get(t)); }

	public void setChanged() { if (this.level != null) setChanged(this.level, this.worldPosition, this.blockState); }
	protected static void setChanged(Level level, BlockPos pos, BlockState state)
	{
		level.blockEntityChanged(pos);
		if (!state.isAir()) level.updateNeighbourForOutputSignal(pos, state.getBlock());
	}

	public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
	public boolean triggerEvent(int id, int param) { return false; }

	protected void applyImplicitComponents(BlockEntity.DataComponentInput input) {}
	protected void collectImplicitComponents(DataComponentMap.Builder components) {}
	public final void applyComponentsFromItemStack(ItemStack stack) { this.applyComponents(stack.getPrototype(), stack.getComponentsPatch()); }

	/** Hands the stack's components to applyImplicitComponents; the ones it did not read stay on the block entity. */
	public final void applyComponents(DataComponentMap prototype, DataComponentPatch patch)
	{
		Set<DataComponentType<?>> read = new HashSet<>();
		read.add(DataComponents.BLOCK_ENTITY_DATA);
		DataComponentMap all = PatchedDataComponentMap.fromPatch(prototype, patch);
		this.applyImplicitComponents(new DataComponentInput()
		{
			@Override public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { read.add(type); return all.getOrDefault(type, fallback); }
		});
		DataComponentMap.Builder kept = DataComponentMap.builder();
		for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.entrySet()) if (!read.contains(e.getKey()) && e.getValue().isPresent()) keep(kept, e.getKey(), e.getValue().get());
		this.components = kept.build();
	}
	@SuppressWarnings("unchecked")
	private static <T> void keep(DataComponentMap.Builder b, DataComponentType<T> t, Object v) { b.set(t, (T) v); }

	/**
	 * Only getOrDefault is offered, while vanilla's DataComponentInput also has get.
	 */
	public interface DataComponentInput
	{
		<T> T getOrDefault(DataComponentType<? extends T> type, T fallback);
	}
}
