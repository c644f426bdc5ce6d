// Stand-in for Minecraft 1.21.1 (net.minecraft.client.color.item.ItemColors): the registered item colours; none registered gives -1.
package net.minecraft.client.color.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors
{
	private final Map<Item, ItemColor> itemColors = new IdentityHashMap<>();

	public int getColor(ItemStack stack, int tintIndex)
	{
		ItemColor color = this.itemColors.get(stack.getItem());
		return color == null ? -1 : color.getColor(stack, tintIndex);
	}

	public void register(ItemColor color, ItemLike... items)
	{
		for (ItemLike item : items) this.itemColors.put(item.asItem(), color);
	}
}
