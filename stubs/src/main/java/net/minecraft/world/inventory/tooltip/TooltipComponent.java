// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.tooltip.TooltipComponent): plain, only what the mod calls.
package net.minecraft.world.inventory.tooltip;

/** Extra tooltip content (an image); none here. */
public interface TooltipComponent
{
}
