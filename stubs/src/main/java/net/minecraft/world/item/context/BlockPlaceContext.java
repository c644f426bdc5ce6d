// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.context.BlockPlaceContext): plain, only what the mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext
{
	private final BlockPos relativePos;
	protected boolean replaceClicked = true;

	public BlockPlaceContext(UseOnContext context) { this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult()); }
	public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit)
	{
		super(level, player, hand, stack, hit);
		this.relativePos = hit.getBlockPos().relative(hit.getDirection());
		this.replaceClicked = level.getBlockState(hit.getBlockPos()).canBeReplaced(this);
	}

	@Override public BlockPos getClickedPos() { return this.replaceClicked ? super.getClickedPos() : this.relativePos; }
	public boolean canPlace() { return this.replaceClicked || this.getLevel().getBlockState(this.getClickedPos()).canBeReplaced(this); }
	public boolean replacingClickedOnBlock() { return this.replaceClicked; }
}
