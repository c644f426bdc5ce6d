// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.CraftingContainer): plain, only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container
{
}
