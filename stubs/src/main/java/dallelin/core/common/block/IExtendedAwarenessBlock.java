// Replacement for dallelin.core (the author's core library, not served anywhere): position-aware block queries under core names.
package dallelin.core.common.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.extensions.IBlockExtension;

/**
 * The defaults below forward NeoForge's hooks to the core name, so a block only implements
 * getSound and getPickBlock. Being a sub-interface of IBlockExtension, this default wins over
 * NeoForge's own.
 */
public interface IExtendedAwarenessBlock extends IEnhancedRotation, IBlockExtension
{
	SoundType getSound(BlockState state, LevelReader world, BlockPos pos, @Nullable Entity entity);

	ItemStack getPickBlock(BlockState state, LevelReader world, BlockPos pos, Player player, HitResult target);

	@Override
	default SoundType getSoundType(BlockState state, LevelReader world, BlockPos pos, @Nullable Entity entity)
	{
		return this.getSound(state, world, pos, entity);
	}

	@Override
	default ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader world, BlockPos pos, Player player)
	{
		return this.getPickBlock(state, world, pos, player, target);
	}
}
