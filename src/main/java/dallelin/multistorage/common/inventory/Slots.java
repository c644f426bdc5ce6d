/*
 * Repositions inventory slots by writing their coordinates through reflection. Also provides a
 * slot that hides by moving to a fixed parking position and reports itself active only while
 * visible.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

import dallelin.core.common.ReflectionHelper;

public class Slots
{
	public static void moveSlot(Slot slot, int x, int y)
	{
		if (slot.x != x) ReflectionHelper.setValue(Slot.class, slot, x, "x", "field_7873");

		if (slot.y != y) ReflectionHelper.setValue(Slot.class, slot, y, "y", "field_7872");
	}

	public static class SlotHideable extends Slot
	{
		private boolean visible = false;
		private int lastX, lastY;

		SlotHideable(Container inventory, int index, int xPosition, int yPosition)
		{
			super(inventory, index, xPosition, yPosition);

			lastX = xPosition;
			lastY = yPosition;
		}

		public void setVisible(boolean val)
		{
			if (this.visible != val)
			{
				this.visible = val;

				if (val)
					moveSlot(this, lastX, lastY);
				else
				{
					// Captures the position before parking so that showing the slot again restores
					// where it was, even if it had been moved while visible.
					this.lastX = this.x;
					this.lastY = this.y;
					moveSlot(this, -32768, -32768);
				}
			}
		}

		public boolean isActive()
		{
			return this.visible;
		}
	}
}
