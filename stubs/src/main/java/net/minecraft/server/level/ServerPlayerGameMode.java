// Stand-in for Minecraft 1.21.1 (net.minecraft.server.level.ServerPlayerGameMode): plain, only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The server's handling of a player's block actions, run as the server: use on a block, start attacking one, break one. */
public class ServerPlayerGameMode
{
	protected final ServerPlayer player;

	public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

	public boolean isCreative() { return this.player.isCreative(); }

	/** Right click on a block: the NeoForge event, then block use (unless sneaking with items), then the item. */
	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) { return EffectiveSide.runAs(LogicalSide.SERVER, () -> this.useOn(player, level, stack, hand, hit)); }
	private InteractionResult useOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit)
	{
		BlockPos pos = hit.getBlockPos();
		BlockState state = level.getBlockState(pos);
		// Minecraft first fails a block whose feature flags are disabled and gives a spectator
		// only the block's menu; neither happens here.
		PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
		if (event.isCanceled()) return event.getCancellationResult();
		UseOnContext context = new UseOnContext(player, hand, hit);
		if (event.getUseItem() != TriState.FALSE)
		{
			InteractionResult first = stack.onItemUseFirst(context);
			if (first != InteractionResult.PASS) return first;
		}
		boolean emptyHands = player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty();
		boolean bypass = player.isSecondaryUseActive() && !emptyHands && !(player.getMainHandItem().doesSneakBypassUse(level, pos, player) && player.getOffhandItem().doesSneakBypassUse(level, pos, player));
		if (event.getUseBlock().isTrue() || event.getUseBlock().isDefault() && !bypass)
		{
			ItemInteractionResult r = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
			if (r.consumesAction()) return r.result();
			if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND)
			{
				InteractionResult r2 = state.useWithoutItem(level, player, hit);
				if (r2.consumesAction()) return r2;
			}
		}
		// Minecraft also skips the item while it is on cooldown; there is no cooldown check here.
		if (!stack.isEmpty() && event.getUseItem() != TriState.FALSE)
		{
			if (this.isCreative()) { int count = stack.getCount(); InteractionResult r = stack.useOn(context); stack.setCount(count); return r; }
			return stack.useOn(context);
		}
		return InteractionResult.PASS;
	}

	/** Right click in the air (or after a block pass): the item's use. */
	/** Left click on a block: the NeoForge event, then the block's attack; a creative player breaks it at once. */
	public void handleBlockBreakAction(BlockPos pos, PlayerInteractEvent.LeftClickBlock.Action action, Direction face) { EffectiveSide.runAs(LogicalSide.SERVER, () -> { this.attack(pos, action, face); return null; }); }
	private void attack(BlockPos pos, PlayerInteractEvent.LeftClickBlock.Action action, Direction face)
	{
		PlayerInteractEvent.LeftClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(this.player, pos, face, action));
		// Only START is handled and no digging progress is kept, so a survival left click never
		// breaks a block; Minecraft tracks progress and breaks at once when a hit's progress
		// reaches 1.
		if (event.isCanceled() || action != PlayerInteractEvent.LeftClickBlock.Action.START) return;
		BlockState state = this.player.level().getBlockState(pos);
		if (event.getUseBlock() != TriState.FALSE && !state.isAir()) state.attack(this.player.level(), pos, this.player);
		if (this.isCreative()) this.destroyBlock(pos);
	}

	/** Breaking: playerWillDestroy, removal, then the drops (not for a creative player). */
	public boolean destroyBlock(BlockPos pos) { return EffectiveSide.runAs(LogicalSide.SERVER, () -> this.destroy(pos)); }
	private boolean destroy(BlockPos pos)
	{
		Level level = this.player.level();
		BlockState state = level.getBlockState(pos);
		// NeoForge's cancellable block-break event is not posted here.
		if (state.isAir()) return false;
		BlockEntity be = level.getBlockEntity(pos);
		Block block = state.getBlock();
		BlockState willDestroy = block.playerWillDestroy(level, pos, state, this.player);
		boolean removed = level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		if (removed) block.destroy(level, pos, willDestroy);
		if (removed && !this.isCreative()) block.playerDestroy(level, this.player, pos, willDestroy, be, this.player.getMainHandItem().copy());
		return removed;
	}
}
