/*
 * Plain block item with the two-part texture component, defaulting to DEFAULT, that tints itself
 * on the client and adds texture tooltip lines. It fills the creative tab with the two test
 * textures in a development environment and otherwise with one default-textured stack. It migrates
 * legacy texture data on server-side load.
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
import dallelin.core.client.ColorHandler;
import dallelin.core.common.ITabFiller;
import dallelin.core.platform.Services;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.component.TextureDual;

public class ItemBlockTextured extends BlockItem implements ITextured, ITabFiller
{
	public ItemBlockTextured(Block block, Properties properties)
	{
		super(block, properties.component(Roster.Components.TEXTURE_DATA.get(), TextureDual.DEFAULT));

		SideExecutor.runOnClient(() -> () -> { ColorHandler.colorize(this); });
	}

	@Override public void fillCreativeTab(CreativeModeTab.Output entries, CreativeModeTab.ItemDisplayParameters context)
	{
		if (Services.PLATFORM.isDevelopmentEnvironment())
		{
			// Each test entry uses a fresh stack, since textureStack writes into the stack it is
			// given.
			entries.accept(ITextured.textureStack(new ItemStack(this), TextureDual.DEV_TEST_1));
			entries.accept(ITextured.textureStack(new ItemStack(this), TextureDual.DEV_TEST_2));
		}
		else
			entries.accept(ITextured.textureStack(new ItemStack(this), TextureDual.DEFAULT));
	}

	@Override public void verifyComponentsAfterLoad(ItemStack stack)
	{
		super.verifyComponentsAfterLoad(stack);

		// Only the logical server rewrites legacy custom data into the texture component.
		if (SideExecutor.isLogicalServer()) StackMigrationHelper.migrateTextures(stack);
	}

	@Override public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flags)
	{
		if (!stack.isEmpty())
			appendToTooltip(stack, tooltip, flags);
	}
}
