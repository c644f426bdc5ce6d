// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.border.WorldBorder): plain, only what the mod calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** No border: the whole world is inside. */
public class WorldBorder
{
	public boolean isWithinBounds(BlockPos pos) { return true; }
}
