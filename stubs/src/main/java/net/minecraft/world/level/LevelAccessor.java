// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.LevelAccessor): plain, only what the mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader
{
	boolean setBlock(BlockPos pos, BlockState state, int flags);
	boolean removeBlock(BlockPos pos, boolean isMoving);
	boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft);
	boolean addFreshEntity(Entity entity);
	<T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);
	List<? extends Player> players();
	void scheduleTick(BlockPos pos, Block block, int delay);
	boolean hasScheduledTick(BlockPos pos, Block block);
	void blockUpdated(BlockPos pos, Block block);
	RandomSource getRandom();
	long getGameTime();
	void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
	void levelEvent(Player player, int type, BlockPos pos, int data);

	default boolean destroyBlock(BlockPos pos, boolean dropBlock) { return this.destroyBlock(pos, dropBlock, null); }
	default boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) { return this.destroyBlock(pos, dropBlock, entity, 512); }
	default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return this.getEntitiesOfClass(type, box, e -> true); }
	default void levelEvent(int type, BlockPos pos, int data) { this.levelEvent(null, type, pos, data); }
}
