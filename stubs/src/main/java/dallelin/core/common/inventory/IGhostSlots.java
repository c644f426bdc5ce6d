// Replacement for dallelin.core (the author's core library, not served anywhere): marker for slots that only show a copy.
package dallelin.core.common.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A ghost slot never takes or gives real items; the menu handles clicks on it itself.
 */
public interface IGhostSlots
{
	public static class SlotGhost extends Slot implements IGhostSlots
	{
		public SlotGhost(Container inventory, int index, int x, int y)
		{
			super(inventory, index, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack)
		{
			return false;
		}

		@Override
		public boolean mayPickup(Player player)
		{
			return false;
		}
	}
}
