// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.TooltipFlag): plain, only what the mod calls.
package net.minecraft.world.item;

public interface TooltipFlag
{
	TooltipFlag NORMAL = () -> false;

	boolean isAdvanced();
}
