// Replacement for dallelin.core (the author's core library, not served anywhere): an item entity that only lives in a screen.
package dallelin.core.client.gui;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Never added to the level; RenderGuiItem draws it. Common code may hold one, so it names no
 * client class.
 */
public class EntityGuiItem extends ItemEntity
{
	public EntityGuiItem(Level world, double x, double y, double z, ItemStack stack)
	{
		super(world, x, y, z, stack);
	}
}
