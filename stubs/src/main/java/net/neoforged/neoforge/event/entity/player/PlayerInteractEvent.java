// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.entity.player.PlayerInteractEvent): plain, only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.TriState;

/** A player's click on a block, posted on NeoForge.EVENT_BUS before the block or item acts. */
public abstract class PlayerInteractEvent extends PlayerEvent
{
	private final InteractionHand hand;
	private final BlockPos pos;
	private final Direction face;

	protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) { super(player); this.hand = hand; this.pos = pos; this.face = face; }

	public InteractionHand getHand() { return this.hand; }
	public BlockPos getPos() { return this.pos; }
	public Direction getFace() { return this.face; }
	public Level getLevel() { return this.getEntity().level(); }

	public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent
	{
		private final BlockHitResult hitVec;
		private TriState useBlock = TriState.DEFAULT;
		/**
		 * This stub has no setUseBlock or setUseItem, so both flags stay DEFAULT until the event
		 * is canceled, while NeoForge lets listeners set each one.
		 */
		private TriState useItem = TriState.DEFAULT;
		private InteractionResult cancellationResult = InteractionResult.PASS;

		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) { super(player, hand, pos, hitVec.getDirection()); this.hitVec = hitVec; }

		public BlockHitResult getHitVec() { return this.hitVec; }
		public TriState getUseBlock() { return this.useBlock; }
		public TriState getUseItem() { return this.useItem; }
		@Override public void setCanceled(boolean canceled) { ICancellableEvent.super.setCanceled(canceled); if (canceled) { this.useBlock = TriState.FALSE; this.useItem = TriState.FALSE; } }
		public InteractionResult getCancellationResult() { return this.cancellationResult; }
		public void setCancellationResult(InteractionResult result) { this.cancellationResult = result; }
	}

	public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent
	{
		private final Action action;
		private TriState useBlock = TriState.DEFAULT;

		public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) { super(player, InteractionHand.MAIN_HAND, pos, face); this.action = action; }

		public Action getAction() { return this.action; }
		public TriState getUseBlock() { return this.useBlock; }
		@Override public void setCanceled(boolean canceled) { ICancellableEvent.super.setCanceled(canceled); if (canceled) this.useBlock = TriState.FALSE; }

		public enum Action { START, STOP, ABORT, CLIENT_HOLD }
	}
}
