// Stand-in for Minecraft 1.21.1 (net.minecraft.server.Bootstrap): plain, only what the mod calls.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Loads the vanilla content into the built-in registries. */
public final class Bootstrap
{
	private static boolean done;

	public static synchronized void bootStrap()
	{
		if (done) return;
		done = true;
		Object[] touch = { SoundEvents.ITEM_PICKUP, DataComponents.CUSTOM_DATA, Blocks.AIR, Items.AIR, BlockEntityType.CHEST, MenuType.GENERIC_9x3, CreativeModeTabs.TOOLS_AND_UTILITIES };
	}
}
