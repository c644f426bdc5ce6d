// Stand-in for Minecraft 1.21.1 (net.minecraft.world.Containers): plain, only what the mod calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers
{
	public static void dropContents(Level level, BlockPos pos, Container container)
	{ for (int i = 0; i < container.getContainerSize(); i++) dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(i)); }

	/** Spawns the stack as item entities of at most 64 (like vanilla's split into random sizes, without the randomness). */
	public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack)
	{
		if (level.isClientSide()) return;
		while (!stack.isEmpty())
		{
			ItemEntity e = new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
			e.setDeltaMovement(level.random.nextGaussian() * 0.05, level.random.nextGaussian() * 0.05 + 0.2, level.random.nextGaussian() * 0.05);
			level.addFreshEntity(e);
		}
	}
}
