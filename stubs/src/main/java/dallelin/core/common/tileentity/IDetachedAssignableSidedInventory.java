// Replacement for dallelin.core (the author's core library, not served anywhere): a block entity that is a view of its face-assignable inventory.
package dallelin.core.common.tileentity;

import net.minecraft.core.Direction;

import dallelin.core.common.inventory.AssignableWorldlyContainer;

public interface IDetachedAssignableSidedInventory extends IDetachedSidedInventory, AssignableWorldlyContainer
{
	@Override
	AssignableWorldlyContainer getInventory();

	@Override
	default byte[] getIndexes()
	{
		return this.getInventory().getIndexes();
	}

	@Override
	default void setSideGroup(Direction face, int group)
	{
		this.getInventory().setSideGroup(face, group);
	}

	@Override
	default int getGroupCount()
	{
		return this.getInventory().getGroupCount();
	}
}
