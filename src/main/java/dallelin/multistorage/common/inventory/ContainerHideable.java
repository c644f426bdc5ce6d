package dallelin.multistorage.common.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Base of the menus whose chest slots are Slots.SlotHideable. Only the client screen shows or
 * hides them; the server keeps every slot usable, so clicks are never refused here.
 */
public abstract class ContainerHideable extends AbstractContainerMenu
{
	protected ContainerHideable(MenuType<?> type, int id)
	{
		super(type, id);
	}
}
