// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.items.IItemHandlerModifiable): plain, only what the mod calls.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler
{
	void setStackInSlot(int slot, ItemStack stack);
}
