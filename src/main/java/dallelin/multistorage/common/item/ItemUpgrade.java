/*
 * Upgrade item bound to one storage level. Used while sneaking on a block implementing
 * IStorageLevel, it asks the block to take that level. On success it plays the block's place sound
 * and uses up one item unless the player builds instantly; otherwise it shows a red error in the
 * action bar. Its tooltip lists the blocks the level applies to.
 */
package dallelin.multistorage.common.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;

public class ItemUpgrade extends Item
{
	private final EnumStorageLevel level;

	public ItemUpgrade(Properties properties, EnumStorageLevel level)
	{
		super(properties);
		this.level = level;
	}

	public EnumStorageLevel getLevel()
	{
		return this.level;
	}

	@Override public InteractionResult useOn(UseOnContext context)
	{
		Player player = context.getPlayer();

		// Non-sneaking use, a missing player or a block without IStorageLevel falls through to
		// default item behaviour.
		if (player != null)
			if (player.isShiftKeyDown())
			{
				Level world = context.getLevel();
				BlockPos pos = context.getClickedPos();
				BlockState state = world.getBlockState(pos);

				if (state.getBlock() instanceof IStorageLevel)
				{
					// The block decides whether the level can be applied and reports why not
					// through the result.
					IStorageLevel.UpgradeResult upgradeResult = ((IStorageLevel) state.getBlock()).setStorageLevel(state, world, pos, this.level);

					if (upgradeResult == IStorageLevel.UpgradeResult.SUCCESS)
					{
						world.playSound(player, pos, state.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 1.0f, 1.0f);

						// Players with instant building, such as in creative mode, keep the item.
						if (!player.getAbilities().instabuild)
							context.getItemInHand().shrink(1);

						return InteractionResult.SUCCESS;
					}

					// The message key is built from the lowercased result name, so each
					// non-success result needs its own translation.
					player.displayClientMessage(Component.translatable("error.multistorage.upgrade." + upgradeResult.name().toLowerCase()).setStyle(Style.EMPTY.withColor(ChatFormatting.RED)), true);

					return InteractionResult.FAIL;
				}
			}

		return super.useOn(context);
	}

	@Override public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flags)
	{
		// A NORMAL upgrade shows no tooltip at all.
		if (level != EnumStorageLevel.NORMAL)
		{
			tooltip.add(Component.translatable("info.multistorage.upgrade.usable"));

			MutableComponent blocks = Component.literal(" ");

			// Cases fall through so lower levels also list the blocks of higher levels
			switch (this.level)
			{
				// For example, UPGRADE1 lists queue, chameleon, junkbox and stacking, while
				// UPGRADE3 lists only junkbox and stacking.
				case UPGRADE1:
					blocks.append(Component.translatable("block.multistorage.queue")).append(Component.literal(", "));
				case UPGRADE2:
					blocks.append(Component.translatable("block.multistorage.chameleon")).append(Component.literal(", "));
				case UPGRADE3:
					blocks.append(Component.translatable("block.multistorage.junkbox")).append(Component.literal(", "))
						.append(Component.translatable("block.multistorage.stacking"));
					// Stacking is the last entry, so it gets no trailing comma.
					break;
				default:
					break; //NOP
			}
			tooltip.add(blocks);

			tooltip.add(Component.translatable("info.multistorage.upgrade.apply"));
			tooltip.add(Component.literal(" ").append(Component.translatable("info.multistorage.upgrade.color")));
		}
	}
}
