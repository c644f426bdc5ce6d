/*
 * Block item for storage blocks that carries an upgrade level component, defaulting to NORMAL. The
 * creative tab gets one stack per level up to the block's maximum. The level shows as a
 * durability-style bar and a tooltip count, and legacy level data is migrated when a stack is
 * loaded on the logical server.
 */
package dallelin.multistorage.common.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

import dallelin.core.SideExecutor;
import dallelin.core.common.ITabFiller;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;

public class ItemBlockStorage extends BlockItem implements ITabFiller
{
	public ItemBlockStorage(Block block, Properties properties)
	{
		super(block, properties.component(Roster.Components.STORAGE_LEVEL_DATA.get(), EnumStorageLevel.NORMAL));
	}

	@Override public void fillCreativeTab(CreativeModeTab.Output entries, CreativeModeTab.ItemDisplayParameters context)
	{
		EnumStorageLevel maxLevel = getMaxLevel();

		// Relies on enum declaration order: every level whose ordinal does not exceed the block's
		// maximum gets its own stack.
		for (EnumStorageLevel level : EnumStorageLevel.values())
			if (level.ordinal() <= maxLevel.ordinal())
				entries.accept(createStack(this.getBlock(), level));
	}

	@Override public void verifyComponentsAfterLoad(ItemStack stack)
	{
		super.verifyComponentsAfterLoad(stack);

		if (SideExecutor.isLogicalServer()) StackMigrationHelper.migrateStorageLevel(stack);
	}

	EnumStorageLevel getMaxLevel()
	{
		// Blocks that do not implement IStorageLevel cap at NORMAL, which hides the upgrade
		// tooltip and makes the bar percentage 0.
		return (this.getBlock() instanceof IStorageLevel) ? ((IStorageLevel) this.getBlock()).getMaxStorageLevel() : EnumStorageLevel.NORMAL;
	}

	public static ItemStack createStack(Block block, EnumStorageLevel level)
	{
		if (block != null)
		{
			ItemStack stack = new ItemStack(block);

			if (!stack.isEmpty())
			{
				stack.set(Roster.Components.STORAGE_LEVEL_DATA.get(), level);
				return stack;
			}
		}
		// A null block, or an item that yields an empty stack, gives EMPTY rather than a stack
		// without the level.
		return ItemStack.EMPTY;
	}

	public static ItemStack setStorageLevel(ItemStack stack, EnumStorageLevel level)
	{
		if (!stack.isEmpty())
			stack.set(Roster.Components.STORAGE_LEVEL_DATA.get(), level);

		return stack;
	}

	public static EnumStorageLevel getStorageLevel(ItemStack stack)
	{
		return !stack.isEmpty() ? stack.getOrDefault(Roster.Components.STORAGE_LEVEL_DATA.get(), EnumStorageLevel.NORMAL) : EnumStorageLevel.NORMAL;
	}

	@Override public boolean isBarVisible(ItemStack stack)
	{
		return !stack.isEmpty() && getStorageLevel(stack) != EnumStorageLevel.NORMAL;
	}

	public int getBarWidth(ItemStack stack)
	{
		// Width grows with the applied level. For example, level ordinal 1 of max ordinal 3 gives
		// percentage 1 - 1/3 ≈ 0.667 and width round(13 - 8.67) = 4, while ordinal 3 of 3 gives
		// 13.
		return Math.round(13.0f - (float) getDurabilityPercentage(stack) * 13.0f);
	}

	private double getDurabilityPercentage(ItemStack stack)
	{
		EnumStorageLevel maxLevel = getMaxLevel(), storageLevel = getStorageLevel(stack);
		// A NORMAL maximum returns 0 before the division is reached.
		return maxLevel == EnumStorageLevel.NORMAL ? 0.0d : 1.0d - ((double) storageLevel.ordinal() / maxLevel.ordinal());
	}

	@Override public int getBarColor(ItemStack stack)
	{
		return 0xFF0C0CFF;
	}

	@Override public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flags)
	{
		if (!stack.isEmpty())
		{
			EnumStorageLevel maxLevel = getMaxLevel();

			if (maxLevel != EnumStorageLevel.NORMAL)
			{
				EnumStorageLevel storageLevel = getStorageLevel(stack);

				tooltip.add(Component.translatable("info.multistorage.applied_upgrades").append(Component.literal(" " + storageLevel.ordinal() + " / " + maxLevel.ordinal())));
			}
		}
	}
}
