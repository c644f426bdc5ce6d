// Replacement for dallelin.core (the author's core library, not served anywhere): creative tab building helpers.
package dallelin.core.common.setup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import dallelin.core.DalleLinCore;
import dallelin.core.common.ITabFiller;

/**
 * Extended by a mod's tab class for these static helpers.
 */
public class CreativeTabHelper
{
	protected CreativeTabHelper() {}

	/**
	 * A tab titled by "itemGroup.<modId>".
	 */
	public static CreativeModeTab create(String modId, Supplier<ItemStack> icon, CreativeModeTab.DisplayItemsGenerator generator)
	{
		return CreativeModeTab.builder().title(Component.translatable("itemGroup." + modId)).icon(icon).displayItems(generator).build();
	}

	public static ItemStack getIcon(RosterObject<? extends Item> item)
	{
		return new ItemStack(item.get());
	}

	/**
	 * Every static RosterObject field of the holder, in declaration order: an ITabFiller adds its
	 * own stacks, any other item one plain stack.
	 */
	public static void addItemsFrom(CreativeModeTab.Output entries, CreativeModeTab.ItemDisplayParameters context, Class<?> holder)
	{
		for (Field field : holder.getDeclaredFields())
		{
			if (!Modifier.isStatic(field.getModifiers()) || !RosterObject.class.isAssignableFrom(field.getType())) continue;

			try
			{
				Object object = ((RosterObject<?>) field.get(null)).get();
				if (object instanceof ITabFiller filler) filler.fillCreativeTab(entries, context);
				else if (object instanceof Item item) entries.accept(item);
			}
			catch (IllegalAccessException e)
			{
				DalleLinCore.LOGGER.error("Unable to read {}.{}", holder.getName(), field.getName(), e);
			}
		}
	}
}
