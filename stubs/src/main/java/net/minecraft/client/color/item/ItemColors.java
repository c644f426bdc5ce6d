// Stand-in for Minecraft 1.21.1 (net.minecraft.client.color.item.ItemColors): the registered item colours; none registered gives -1.
package net.minecraft.client.color.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;

public class ItemColors
{
	private final Map<Item, ItemColor> itemColors = new IdentityHashMap<>();

	public int getColor(ItemStack stack, int tintIndex)
	{
		ItemColor color = this.itemColors.get(stack.getItem());
		return color == null ? -1 : color.getColor(stack, tintIndex);
	}

	/**
	 * Vanilla's item colours of the stand-in's blocks: foliage items take their block's colour.
	 */
	public static ItemColors createDefault(BlockColors blockColors)
	{
		ItemColors colors = new ItemColors();
		colors.register((stack, tintIndex) -> blockColors.getColor(((BlockItem)stack.getItem()).getBlock().defaultBlockState(), null, null, tintIndex), Blocks.SPRUCE_LEAVES);
		return colors;
	}

	public void register(ItemColor color, ItemLike... items)
	{
		for (ItemLike item : items) this.itemColors.put(item.asItem(), color);
	}
}
