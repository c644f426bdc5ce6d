// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.entity.BlockEntityType): plain, only what the mod calls.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity>
{
	public static final BlockEntityType<ChestBlockEntity> CHEST = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "chest", Builder.of(ChestBlockEntity::new, Blocks.CHEST).build(null));
	private final Set<Block> validBlocks;

	/** Block entities are made by their blocks (newBlockEntity), never from the type. */
	public BlockEntityType(Set<Block> validBlocks) { this.validBlocks = validBlocks; }

	public static ResourceLocation getKey(BlockEntityType<?> type) { return BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type); }
	public boolean isValid(BlockState state) { return this.validBlocks.contains(state.getBlock()); }
	public Set<Block> getValidBlocks() { return this.validBlocks; }
	@Override public String toString() { return "BlockEntityType{" + getKey(this) + "}"; }

	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity>
	{
		T create(BlockPos pos, BlockState state);
	}

	public static final class Builder<T extends BlockEntity>
	{
		private final Set<Block> validBlocks;

		private Builder(Set<Block> validBlocks) { this.validBlocks = validBlocks; }

		/**
		 * The factory is discarded, so this type cannot create block entities, while vanilla keeps
		 * the factory for create.
		 */
		public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) { return new Builder<>(Set.of(validBlocks)); }
		public BlockEntityType<T> build(Type<?> dataType) { return new BlockEntityType<>(this.validBlocks); }
	}
}
