// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.common.extensions.IBlockExtension): plain, only what the mod calls.
package net.neoforged.neoforge.common.extensions;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

/** NeoForge's position-aware block hooks; defaults fall back to the vanilla methods. */
public interface IBlockExtension
{
	private Block self() { return (Block) this; }

	default ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level, BlockPos pos, Player player) { return self().getCloneItemStack(level, pos, state); }
	default BlockState rotate(BlockState state, LevelAccessor level, BlockPos pos, Rotation direction) { return state.rotate(direction); }
	default SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) { return self().getSoundType(state); }
	default void onNeighborChange(BlockState state, LevelReader level, BlockPos pos, BlockPos neighbor) {}
}
