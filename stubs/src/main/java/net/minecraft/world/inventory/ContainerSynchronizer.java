// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.ContainerSynchronizer): plain, only what the mod calls.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/** Where a server menu sends its changes (to the client's copy of the menu). */
public interface ContainerSynchronizer
{
	void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data);
	void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);
	void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack);
	void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
