/*
 * Storage block item that also carries the two-part texture component, defaulting to DEFAULT, and
 * tints itself through ITextured on the client. Creative tab stacks combine each allowed level
 * with either the two development test textures or the default ones. On server-side load it runs
 * the parent's storage level migration, then the texture migration, then moves any temporary
 * texture component into the regular one.
 */
package dallelin.multistorage.common.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

import dallelin.core.SideExecutor;
import dallelin.core.client.ColorHandler;
import dallelin.core.common.ITabFiller;
import dallelin.core.platform.Services;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.component.TextureDual;

public class ItemBlockStorageTextured extends ItemBlockStorage implements ITextured, ITabFiller
{
	public ItemBlockStorageTextured(Block block, Properties properties)
	{
		super(block, properties.component(Roster.Components.TEXTURE_DATA.get(), TextureDual.DEFAULT));

		// Registers this item for tinting only when running on the client.
		SideExecutor.runOnClient(() -> () -> { ColorHandler.colorize(this); });
	}

	@Override public void fillCreativeTab(CreativeModeTab.Output entries, CreativeModeTab.ItemDisplayParameters context)
	{
		EnumStorageLevel maxLevel = getMaxLevel();

		for (EnumStorageLevel level : EnumStorageLevel.values())
			if (level.ordinal() <= maxLevel.ordinal())
			{
				if (Services.PLATFORM.isDevelopmentEnvironment())
				{
					entries.accept(createStack(this.getBlock(), TextureDual.DEV_TEST_1, level));
					entries.accept(createStack(this.getBlock(), TextureDual.DEV_TEST_2, level));
				}
				else
					entries.accept(createStack(this.getBlock(), TextureDual.DEFAULT, level));
			}
	}

	@Override public void verifyComponentsAfterLoad(ItemStack stack)
	{
		super.verifyComponentsAfterLoad(stack);

		if (SideExecutor.isLogicalServer())
		{
			// Runs before the temporary component is copied, so a texture held in the temporary
			// component wins over one recovered from legacy custom data.
			StackMigrationHelper.migrateTextures(stack);

			// Move textures from the temporary component into the regular one
			if (stack.has(Roster.Components.TEMP_TEXTURE_DATA.get()))
			{
				stack.set(Roster.Components.TEXTURE_DATA.get(), stack.get(Roster.Components.TEMP_TEXTURE_DATA.get()));
				stack.remove(Roster.Components.TEMP_TEXTURE_DATA.get());
			}
		}
	}

	public static ItemStack createStack(Block block, ItemStack texture1, ItemStack texture2, EnumStorageLevel level)
	{
		// The level is set first; an empty frame and cover leave the stack's existing texture
		// component in place.
		return block != null ? ITextured.textureStack(ItemBlockStorage.createStack(block, level), texture1, texture2) : ItemStack.EMPTY;
	}

	public static ItemStack createStack(Block block, TextureDual textures, EnumStorageLevel level)
	{
		return block != null ? ITextured.textureStack(ItemBlockStorage.createStack(block, level), textures) : ItemStack.EMPTY;
	}

	@Override public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flags)
	{
		if (!stack.isEmpty())
		{
			appendToTooltip(stack, tooltip, flags);
			// Texture lines come before the upgrade count line.
			super.appendHoverText(stack, context, tooltip, flags);
		}
	}
}
