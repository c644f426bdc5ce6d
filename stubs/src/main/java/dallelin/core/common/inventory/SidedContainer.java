// Replacement for dallelin.core (the author's core library, not served anywhere): the menu of a tile whose faces pick slot groups.
package dallelin.core.common.inventory;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;

import dallelin.core.common.Helpers;
import dallelin.core.common.tileentity.IDetachedAssignableSidedInventory;

/**
 * The side configuration screen edits the tile's face groups through this menu:
 * GuiSidedContainer sends a PacketSideConfig and the server calls setSideGroup.
 */
public abstract class SidedContainer<T extends BlockEntity & IDetachedAssignableSidedInventory> extends AbstractContainerMenu
{
	private final T tile;

	protected SidedContainer(@Nullable MenuType<?> menuType, int containerId, T tile)
	{
		super(menuType, containerId);
		this.tile = tile;
	}

	public T getTile()
	{
		return this.tile;
	}

	/**
	 * Server side: assigns the group (-1 = none) to the face, saves and syncs the tile, then
	 * signals the menu with data id -1 that its tile's configuration changed.
	 */
	public void setSideGroup(Direction face, int group)
	{
		if (group < -1 || group >= this.tile.getGroupCount()) return;
		this.tile.setSideGroup(face, group);
		Helpers.syncTile(this.tile);
		this.setData(-1, group);
	}

	/**
	 * Negative ids are signals, not data slots, and are ignored here.
	 */
	@Override
	public void setData(int id, int value)
	{
		if (id >= 0) super.setData(id, value);
	}
}
