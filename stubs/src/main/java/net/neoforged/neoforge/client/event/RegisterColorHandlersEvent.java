// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.event.RegisterColorHandlersEvent): block and item colour registration on the mod bus.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent
{
	public static class Block extends RegisterColorHandlersEvent
	{
		private final BlockColors blockColors;

		public Block(BlockColors blockColors)
		{
			this.blockColors = blockColors;
		}

		public void register(BlockColor blockColor, net.minecraft.world.level.block.Block... blocks)
		{
			this.blockColors.register(blockColor, blocks);
		}
	}

	public static class Item extends RegisterColorHandlersEvent
	{
		private final ItemColors itemColors;

		public Item(ItemColors itemColors)
		{
			this.itemColors = itemColors;
		}

		public void register(ItemColor itemColor, ItemLike... items)
		{
			this.itemColors.register(itemColor, items);
		}
	}
}
