// Stand-in for Minecraft 1.21.1 (net.minecraft.server.level.ServerLevel): plain, only what the mod calls.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.capabilities.ICapabilityInvalidationListener;
import net.neoforged.fml.util.thread.EffectiveSide;

/** The server side of the shared world; tick(...) advances it by one game tick. */
public class ServerLevel extends Level
{
	public ServerLevel() { super(false, null); }

	public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter)
	{ List<ServerPlayer> out = new ArrayList<>(); for (Entity e : this.storage.entities) if (e instanceof ServerPlayer p && !p.isRemoved() && filter.test(p)) out.add(p); return out; }
	public void addNewPlayer(ServerPlayer player) { this.addFreshEntity(player); }

	/** Listeners told when the capabilities at their position change; one that answers false is dropped. */
	private final Map<BlockPos, List<ICapabilityInvalidationListener>> capabilityListeners = new HashMap<>();
	/**
	 * Listeners are held strongly here until one answers false; NeoForge holds them by weak
	 * reference, so unreachable ones are dropped too.
	 */
	public void registerCapabilityListener(BlockPos pos, ICapabilityInvalidationListener listener) { this.capabilityListeners.computeIfAbsent(pos.immutable(), p -> new ArrayList<>()).add(listener); }
	@Override public void invalidateCapabilities(BlockPos pos) { List<ICapabilityInvalidationListener> list = this.capabilityListeners.get(pos); if (list != null) list.removeIf(l -> !l.onInvalidate()); }

	/** One game tick, run as the server: scheduled block ticks, entities (players included), then block-entity tickers (server side only: the instances are shared). */
	public void tick(BooleanSupplier hasTimeLeft) { EffectiveSide.runAs(LogicalSide.SERVER, () -> { this.runTick(); return null; }); }

	private void runTick()
	{
		// Minecraft's tick also runs weather, day time, fluid ticks, random block ticks and chunk
		// work; only these four steps run here.
		this.storage.gameTime++;
		List<ScheduledTick> due = this.storage.ticks.stream().filter(t -> t.time() <= this.storage.gameTime).sorted(Comparator.comparingLong(ScheduledTick::time).thenComparingLong(ScheduledTick::order)).toList();
		this.storage.ticks.removeAll(due);
		for (ScheduledTick t : due)
		{
			BlockState state = this.getBlockState(t.pos());
			if (state.is(t.block())) state.tick(this, t.pos(), this.random);
		}
		for (Entity e : List.copyOf(this.storage.entities))
		{
			if (e.isRemoved()) continue;
			e.setOldPosAndRot();
			e.tickCount++;
			e.tick();
		}
		this.storage.entities.removeIf(Entity::isRemoved);
		for (BlockEntity be : this.blockEntities()) this.tickBlockEntity(be);
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tickBlockEntity(T be)
	{
		if (be.isRemoved()) return;
		BlockState state = this.getBlockState(be.getBlockPos());
		if (!be.getType().isValid(state) || !(state.getBlock() instanceof EntityBlock eb)) return;
		BlockEntityTicker<T> ticker = eb.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.getType());
		if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
	}

	@Override public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags)
	{
		// The packet reaches the client's block entity at once and no block state is sent;
		// Minecraft only marks the position here and sends later from the chunk holder.
		if (this.storage.client == null) return;
		BlockEntity be = this.getBlockEntity(pos);
		if (be == null) return;
		Packet<?> packet = be.getUpdatePacket();
		if (packet instanceof ClientboundBlockEntityDataPacket p)
		{
			// Through the wire form, as the client would receive it.
			var buf = new net.minecraft.network.FriendlyByteBuf(Unpooled.buffer()).writeNbt(p.getTag());
			var copy = ClientboundBlockEntityDataPacket.create(be, (b, r) -> buf.readNbt());
			EffectiveSide.runAs(LogicalSide.CLIENT, () -> { be.onDataPacket(new net.minecraft.network.Connection(), copy, this.storage.client.registryAccess()); return null; });
		}
	}
}
