// Replacement for dallelin.core (the author's core library, not served anywhere): blocks and items that tint their quads.
package dallelin.core.common;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;

/**
 * Registered for colouring through ColorHandler.colorize. -1 means untinted.
 */
public interface IColored
{
	int getColorFor(IColored.Data data, int tintIndex);

	/**
	 * On the block path world and pos are set and stack is EMPTY; on the item path only the
	 * stack is set.
	 */
	public static class Data
	{
		@Nullable public final BlockAndTintGetter world;
		@Nullable public final BlockPos pos;
		public final ItemStack stack;

		public Data(@Nullable BlockAndTintGetter world, @Nullable BlockPos pos, ItemStack stack)
		{
			this.world = world;
			this.pos = pos;
			this.stack = stack;
		}
	}
}
