// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.common.extensions.IBlockStateExtension): plain, only what the mod calls.
package net.neoforged.neoforge.common.extensions;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

/** NeoForge's state-side hooks, forwarded to the block's IBlockExtension. */
public interface IBlockStateExtension
{
	private BlockState self() { return (BlockState) this; }

	default ItemStack getCloneItemStack(HitResult target, LevelReader level, BlockPos pos, Player player) { return self().getBlock().getCloneItemStack(self(), target, level, pos, player); }
	default BlockState rotate(LevelAccessor level, BlockPos pos, Rotation direction) { return self().getBlock().rotate(self(), level, pos, direction); }
	default SoundType getSoundType(LevelReader level, BlockPos pos, @Nullable Entity entity) { return self().getBlock().getSoundType(self(), level, pos, entity); }
	default void onNeighborChange(LevelReader level, BlockPos pos, BlockPos neighbor) { self().getBlock().onNeighborChange(self(), level, pos, neighbor); }
}
