// Replacement for dallelin.core (the author's core library, not served anywhere): the wrench, which rotates blocks when sneaking.
package dallelin.core.common.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.core.common.Helpers;
import dallelin.core.platform.Services;

/**
 * Sneak-use turns the clicked block a quarter clockwise, through IEnhancedRotation when the
 * block has it, otherwise through NeoForge's rotate. Other uses are left to the block.
 */
public class ItemWrench extends Item
{
	@Nullable private String tooltipKey;
	private ChatFormatting tooltipFormat = ChatFormatting.GRAY;

	public ItemWrench(Item.Properties properties)
	{
		super(properties);
	}

	/**
	 * A translated tooltip line, gray unless another format is given.
	 */
	public ItemWrench tooltip(String translationKey, @Nullable ChatFormatting format)
	{
		this.tooltipKey = translationKey;
		if (format != null) this.tooltipFormat = format;
		return this;
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flags)
	{
		if (this.tooltipKey != null) tooltip.add(Component.translatable(this.tooltipKey).withStyle(this.tooltipFormat));
	}

	@Override
	public InteractionResult useOn(UseOnContext context)
	{
		Player player = context.getPlayer();
		if (player == null || !player.isShiftKeyDown()) return InteractionResult.PASS;
		Level world = context.getLevel();

		// Only the server turns the block; the client just swings.
		if (!world.isClientSide())
		{
			BlockPos pos = context.getClickedPos();
			BlockState state = world.getBlockState(pos);
			BlockState result = Services.COMMON.rotate(state, world, pos, Rotation.CLOCKWISE_90, context);
			if (result != state && result != world.getBlockState(pos)) Helpers.setBlock(world, pos, result, true);
		}

		return InteractionResult.sidedSuccess(world.isClientSide());
	}
}
