// Stand-in for Minecraft 1.21.1 (net.minecraft.world.ContainerHelper): plain, only what the mod calls.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper
{
	public static ItemStack removeItem(List<ItemStack> stacks, int slot, int amount) { return slot >= 0 && slot < stacks.size() && !stacks.get(slot).isEmpty() && amount > 0 ? stacks.get(slot).split(amount) : ItemStack.EMPTY; }
	public static ItemStack takeItem(List<ItemStack> stacks, int slot) { return slot >= 0 && slot < stacks.size() ? stacks.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY; }
	public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) { return saveAllItems(tag, items, true, registries); }
	public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, boolean alwaysPutTag, HolderLookup.Provider registries)
	{
		ListTag list = new ListTag();
		for (int i = 0; i < items.size(); i++)
		{
			ItemStack s = items.get(i);
			if (s.isEmpty()) continue;
			CompoundTag t = new CompoundTag();
			t.putByte("Slot", (byte) i);
			list.add(s.save(registries, t));
		}
		if (!list.isEmpty() || alwaysPutTag) tag.put("Items", list);
		return tag;
	}
	public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries)
	{
		ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++)
		{
			CompoundTag t = list.getCompound(i);
			int slot = t.getByte("Slot") & 255;
			// A stack that fails to parse leaves the slot as it was here; Minecraft writes an
			// empty stack into that slot.
			if (slot < items.size()) ItemStack.parse(registries, t).ifPresent(s -> items.set(slot, s));
		}
	}
}
