// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.Level): plain, only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * A level over a world storage that a server level and a client level share (the same block
 * states, block entities and entities; only isClientSide differs). Block entities keep the server
 * level as their level.
 */
public abstract class Level implements LevelAccessor, AutoCloseable
{
	/**
	 * One static frozen access over the built-in registries serves every level; the game's levels
	 * use the server's registries.
	 */
	private static final RegistryAccess.Frozen REGISTRY_ACCESS = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
	public final boolean isClientSide;
	public final RandomSource random = RandomSource.create();
	public boolean captureBlockSnapshots;
	protected final Storage storage;
	private final WorldBorder worldBorder = new WorldBorder();

	/** The shared world: what a ServerLevel creates and a ClientLevel joins. */
	protected static final class Storage
	{
		public final Map<BlockPos, BlockState> states = new HashMap<>();
		public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
		public final List<Entity> entities = new ArrayList<>();
		public final List<ScheduledTick> ticks = new ArrayList<>();
		public long gameTime;
		public long tickOrder;
		public ServerLevel server;
		public Level client;
	}

	protected record ScheduledTick(BlockPos pos, Block block, long time, long order) {}

	/** shared == null opens a new world; otherwise this level joins shared's world. */
	protected Level(boolean isClientSide, Level shared)
	{
		this.isClientSide = isClientSide;
		this.storage = shared != null ? shared.storage : new Storage();
		if (isClientSide) this.storage.client = this;
		else if (this instanceof ServerLevel s) this.storage.server = s;
	}

	public boolean isClientSide() { return this.isClientSide; }
	public RegistryAccess registryAccess() { return REGISTRY_ACCESS; }
	public long getGameTime() { return this.storage.gameTime; }
	public WorldBorder getWorldBorder() { return this.worldBorder; }
	@Override public void close() {}

	// Blocks

	@Override public BlockState getBlockState(BlockPos pos) { return this.storage.states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

	@Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { return this.setBlock(pos, state, flags, 512); }

	/** Stores the state, runs onRemove/onPlace, creates or keeps the block entity, then the updates the flags ask for. */
	public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft)
	{
		// No build-height check: the game rejects positions outside the world's height.
		pos = pos.immutable();
		BlockState old = this.getBlockState(pos);
		if (old == state) return false;
		if (state.isAir()) this.storage.states.remove(pos); else this.storage.states.put(pos, state);
		boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
		if (!this.isClientSide) old.onRemove(this, pos, state, moved);
		else if (!old.is(state.getBlock()) && old.hasBlockEntity()) this.removeBlockEntity(pos);
		if (this.getBlockState(pos) != state) return true;
		if (!this.isClientSide && !this.captureBlockSnapshots) state.onPlace(this, pos, old, moved);
		if (state.hasBlockEntity())
		{
			BlockEntity be = this.storage.blockEntities.get(pos);
			if (be != null && !be.getType().isValid(state)) { this.removeBlockEntity(pos); be = null; }
			if (be == null) { be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state); if (be != null) this.setBlockEntity(be); }
			else be.setBlockState(state);
		}
		if ((flags & Block.UPDATE_CLIENTS) != 0) this.sendBlockUpdated(pos, old, state, flags);
		if ((flags & Block.UPDATE_NEIGHBORS) != 0)
		{
			this.blockUpdated(pos, old.getBlock());
			if (!this.isClientSide && state.hasAnalogOutputSignal()) this.updateNeighbourForOutputSignal(pos, state.getBlock());
		}
		if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) this.updateNeighbourShapes(pos, state, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS), recursionLeft - 1);
		return true;
	}

	private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft)
	{
		// Direction.values() order is down, up, north, south, west, east; the game updates shapes
		// west, east, north, south, down, up.
		for (Direction d : Direction.values())
		{
			BlockPos n = pos.relative(d);
			BlockState ns = this.getBlockState(n);
			BlockState updated = ns.updateShape(d.getOpposite(), state, this, n, pos);
			if (updated == ns) continue;
			if (updated.isAir() && !ns.isAir()) this.destroyBlock(n, (flags & Block.UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft);
			else this.setBlock(n, updated, flags, recursionLeft);
		}
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) { return this.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0)); }

	public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft)
	{
		BlockState state = this.getBlockState(pos);
		if (state.isAir()) return false;
		if (dropBlock) Block.dropResources(state, this, pos, this.getBlockEntity(pos), entity, net.minecraft.world.item.ItemStack.EMPTY);
		// Always leaves air with no break effect; the game puts back the block's fluid and plays
		// the break event.
		return this.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL, recursionLeft);
	}

	@Override public BlockEntity getBlockEntity(BlockPos pos) { BlockEntity be = this.storage.blockEntities.get(pos); return be == null || be.isRemoved() ? null : be; }

	public void setBlockEntity(BlockEntity be)
	{
		BlockPos pos = be.getBlockPos();
		if (!this.getBlockState(pos).hasBlockEntity()) return;
		BlockEntity old = this.storage.blockEntities.put(pos, be);
		if (old != null && old != be) old.setRemoved();
		// Gives the block entity the server level even when a client level calls this; the game
		// uses the calling level.
		be.setLevel(this.storage.server != null ? this.storage.server : this);
		be.clearRemoved();
		be.onLoad();
	}

	public void removeBlockEntity(BlockPos pos) { BlockEntity be = this.storage.blockEntities.remove(pos); if (be != null) be.setRemoved(); }

	/** Every block entity of the world, in placing order. */
	public List<BlockEntity> blockEntities() { return List.copyOf(this.storage.blockEntities.values()); }

	public void neighborChanged(BlockPos pos, Block fromBlock, BlockPos fromPos)
	{
		if (!this.isClientSide) this.getBlockState(pos).handleNeighborChanged(this, pos, fromBlock, fromPos, false);
	}
	public void updateNeighborsAt(BlockPos pos, Block block)
	{
		for (Direction d : new Direction[] { Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH }) this.neighborChanged(pos.relative(d), block, pos);
	}
	public void blockUpdated(BlockPos pos, Block block) { this.updateNeighborsAt(pos, block); }

	/** NeoForge: tells the six neighbours (and the block behind a conductor) that this block's contents changed. */
	public void updateNeighbourForOutputSignal(BlockPos pos, Block block)
	{
		// Visits all six neighbours and stops there; NeoForge visits the four horizontal ones and
		// the block past a conductor.
		for (Direction d : Direction.values())
		{
			BlockPos n = pos.relative(d);
			BlockState ns = this.getBlockState(n);
			ns.onNeighborChange(this, n, pos);
		}
	}
	/**
	 * Empty here; the game marks the chunk unsaved.
	 */
	public void blockEntityChanged(BlockPos pos) {}

	/** The server's update to clients: the block entity's update packet goes through the client's packet handling. */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

	public void blockEvent(BlockPos pos, Block block, int id, int param)
	{
		BlockState state = this.getBlockState(pos);
		// Runs the event at once; the game's server queues block events and runs them later.
		if (state.is(block)) state.triggerEvent(this, pos, id, param);
	}

	public void scheduleTick(BlockPos pos, Block block, int delay)
	{
		if (this.hasScheduledTick(pos, block)) return;
		this.storage.ticks.add(new ScheduledTick(pos.immutable(), block, this.storage.gameTime + delay, this.storage.tickOrder++));
	}
	public boolean hasScheduledTick(BlockPos pos, Block block) { return this.storage.ticks.stream().anyMatch(t -> t.pos().equals(pos) && t.block() == block); }

	// Entities

	public boolean addFreshEntity(Entity entity) { if (!this.storage.entities.contains(entity)) this.storage.entities.add(entity); return true; }
	public List<Entity> getEntities(Entity except, AABB box) { return this.getEntitiesOfClass(Entity.class, box, e -> e != except); }
	@Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter)
	{
		List<T> out = new ArrayList<>();
		for (Entity e : List.copyOf(this.storage.entities)) if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
		return out;
	}

	/** True when no block's collision boxes overlap the box. */
	public boolean noCollision(Entity entity, AABB box)
	{
		// The entity is unused and only block shapes count; the game also checks colliding
		// entities and the world border.
		for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ)))
			for (AABB b : this.getBlockState(p).getCollisionShape(this, p).toAabbs()) if (b.move(p).intersects(box)) return false;
		return true;
	}

	// Capabilities

	public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) { return cap.getCapability(this, pos, null, null, context); }
	public void invalidateCapabilities(BlockPos pos) {}

	// Effects: nothing to play or show.

	public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
	@Override public void levelEvent(Player player, int type, BlockPos pos, int data) {}
}
