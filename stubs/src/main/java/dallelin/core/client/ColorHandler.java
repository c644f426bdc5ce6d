// Replacement for dallelin.core (the author's core library, not served anywhere): queues IColored blocks and items for colour handlers.
package dallelin.core.client;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

import dallelin.core.common.IColored;

/**
 * colorize queues a block or item; when the loader posts RegisterColorHandlersEvent on the core's
 * mod bus (hooked once by DalleLinCore through register), every queued block gets the block
 * colour, and every queued item, and the item of every queued block, the item colour.
 */
public final class ColorHandler
{
	private static final Set<IColored> QUEUE = new LinkedHashSet<>();
	private static boolean registered;

	private ColorHandler() {}

	/**
	 * Queuing the same object twice has no further effect.
	 */
	public static synchronized void colorize(IColored colored)
	{
		QUEUE.add(colored);
	}

	public static synchronized void register(IEventBus modEventBus)
	{
		if (registered) return;
		registered = true;
		modEventBus.addListener(RegisterColorHandlersEvent.Block.class, ColorHandler::registerBlockColors);
		modEventBus.addListener(RegisterColorHandlersEvent.Item.class, ColorHandler::registerItemColors);
	}

	private static synchronized void registerBlockColors(RegisterColorHandlersEvent.Block event)
	{
		for (IColored colored : QUEUE) if (colored instanceof Block block) event.register(BlockColor.INSTANCE, block);
	}

	private static synchronized void registerItemColors(RegisterColorHandlersEvent.Item event)
	{
		for (IColored colored : QUEUE)
		{
			Item item = colored instanceof Block block ? block.asItem() : colored instanceof Item queued ? queued : Items.AIR;
			if (item != Items.AIR) event.register(ItemColor.INSTANCE, item);
		}
	}

	/**
	 * Asks the state's IColored block.
	 */
	public static final class BlockColor implements net.minecraft.client.color.block.BlockColor
	{
		public static final BlockColor INSTANCE = new BlockColor();

		private BlockColor() {}

		@Override
		public int getColor(BlockState state, @Nullable BlockAndTintGetter world, @Nullable BlockPos pos, int tintIndex)
		{
			return state.getBlock() instanceof IColored colored ? colored.getColorFor(new IColored.Data(world, pos, ItemStack.EMPTY), tintIndex) : -1;
		}
	}

	/**
	 * Asks the IColored item, or the IColored block of a block item; the data holds only the stack.
	 */
	public static final class ItemColor implements net.minecraft.client.color.item.ItemColor
	{
		public static final ItemColor INSTANCE = new ItemColor();

		private ItemColor() {}

		@Override
		public int getColor(ItemStack stack, int tintIndex)
		{
			IColored colored = stack.getItem() instanceof IColored item ? item : stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof IColored block ? block : null;
			return colored != null ? colored.getColorFor(new IColored.Data(null, null, stack), tintIndex) : -1;
		}
	}
}
