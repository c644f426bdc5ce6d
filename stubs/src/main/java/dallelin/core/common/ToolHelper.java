// Replacement for dallelin.core (the author's core library, not served anywhere): tool checks.
package dallelin.core.common;

import net.minecraft.world.item.ItemStack;

import dallelin.core.common.item.ItemWrench;

public final class ToolHelper
{
	private ToolHelper() {}

	/**
	 * The core wrench, or any item in the common c:tools/wrench tag.
	 */
	public static boolean isWrench(ItemStack stack)
	{
		return !stack.isEmpty() && (stack.getItem() instanceof ItemWrench || TagHelper.isInTag(stack, "c:tools/wrench"));
	}
}
