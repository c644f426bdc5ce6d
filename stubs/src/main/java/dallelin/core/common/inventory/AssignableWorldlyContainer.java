// Replacement for dallelin.core (the author's core library, not served anywhere): a sided container whose faces pick slot groups.
package dallelin.core.common.inventory;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;

/**
 * Each face reaches one slot group, chosen by index; -1 means the face reaches nothing.
 */
public interface AssignableWorldlyContainer extends WorldlyContainer
{
	/**
	 * The group index of each face, indexed by Direction.get3DDataValue().
	 */
	byte[] getIndexes();

	void setSideGroup(Direction face, int group);

	int getGroupCount();
}
