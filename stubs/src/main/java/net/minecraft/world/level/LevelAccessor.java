// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.LevelAccessor): plain, only what the mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader
{
	boolean setBlock(BlockPos pos, BlockState state, int flags);
	<T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);
	void levelEvent(Player player, int type, BlockPos pos, int data);

	/**
	 * Keeps spectators; the game's two-argument form filters them out.
	 */
	default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return this.getEntitiesOfClass(type, box, e -> true); }
	default void levelEvent(int type, BlockPos pos, int data) { this.levelEvent(null, type, pos, data); }
}
