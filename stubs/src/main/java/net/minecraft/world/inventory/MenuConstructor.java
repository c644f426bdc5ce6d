// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.MenuConstructor): plain, only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface MenuConstructor
{
	AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
}
