/*
 * Declares every config entry with its key, default and help text, and turns the upgrade item
 * lists into crafting rules. Menu_General and Menu_GUI hold client settings; Menu_Upgrade holds
 * six lists, a first and second ingredient for each of three upgrade tiers. process_common leads
 * to processTagLists, which calls process once per list, but only while CAN_PROCESS_TAGS is true;
 * ModMain clears it when the server stops. process resolves the list's entries against the item
 * registry and tags, then hands EnumAssemblerOption a display stack, a return stack and a matching
 * predicate.
 */
package dallelin.multistorage;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import dallelin.core.common.TagHelper;
import dallelin.core.common.setup.ConfigObject;
import dallelin.multistorage.common.misc.EnumAssemblerOption;

public final class Configs
{
	public static final Menu_General GENERAL = new Menu_General();
	public static final Menu_GUI GUI_STYLE = new Menu_GUI();
	static final Menu_Upgrade UPGRADE_ITEMS = new Menu_Upgrade();

	public static class Menu_General
	{
		public final ConfigObject<String> number_suffix = ConfigObject.of
		(
			"number_suffix", "",
			"Visualizer Number Suffix\nBy default the International System of Units (SI) is used, but you can use whatever you want.\n" +
			"Values are separated by a comma, empty values use the default (spaces are ignored, so feel free to copy an example)\n" +
			"  SI/Metric:  \" K,  M,  G,   T,   P,   E,   Z,   Y,   R,   Q\"\n" +
			"  Notation:   \"^3, ^6, ^9, ^12, ^15, ^18, ^21, ^24, ^27, ^30\"\n" +
			"  ShortScale: \" k,  M,  B,   T,  Qa,  Qi,  Sx,  Sp,  Oc,  No\"\n" +
			"  LongScale:  \" k,  M, kM,   B,  kB,   T,  kT,  Qa, kQa,  Qi\"\n" +
			"    (milliard etc. don't seem to have abbreviations; since they are a thousand of the previous the example prefixes them with 'k')"
		);
	}

	public static class Menu_GUI
	{
		public static enum STYLE
		{
			DEFAULT,
			VANILLA;
		}

		final String ID = "gui_style";
		final String COMMENT = "Select A GUI Style";

		public final ConfigObject<STYLE> assembler = ConfigObject.of("assembler", STYLE.DEFAULT);
		public final ConfigObject<STYLE> chameleon = ConfigObject.of("chameleon", STYLE.DEFAULT);
		public final ConfigObject<STYLE> junkbox = ConfigObject.of("junkbox", STYLE.DEFAULT);
		public final ConfigObject<STYLE> queue = ConfigObject.of("queue", STYLE.DEFAULT);
		public final ConfigObject<STYLE> stacking = ConfigObject.of("stacking", STYLE.DEFAULT);
	}

	static class Menu_Upgrade
	{
		final String ID = "upgrade_crafting";
		/**
		 * Help text written above the upgrade_crafting section; it describes the entry formats
		 * that process parses.
		 */
		final String COMMENT =
			"Upgrade Crafting Items\n\n" +
			"The first entry must be an item (modId:itemId),\nit will be the displayed item, and by default the return when deconstructed\n" +
			"The return can be changed by adding another item entry prefixed with return (eg. \"return|minecraft:chest\")\n\n" +
			"Additional entries are optional and define alternative items, each can be an item or item tag (tag|namespace:path)";

		/**
		 * Gives Collections.emptyList() for no arguments and otherwise an immutable copy, so the
		 * defaults cannot be changed through these references.
		 */
		private static List<String> getListOf(final String... values) { return values.length == 0 ? Collections.emptyList() : ImmutableList.copyOf(values); }

		/**
		 * Accepts null or empty strings, and strings that split on ':' into exactly two parts;
		 * "minecraft:chest" and "tag|c:chests/wooden" pass, "a:b:c" gives three parts and "a:"
		 * gives one (trailing empty parts are dropped), and anything that is not a String fails.
		 */
		private static final Predicate<Object> validator = object ->
		{
			if (object instanceof String)
			{
				String string = (String) object;
				return Strings.isNullOrEmpty(string) || string.split(":").length == 2;
			}
			return false;
		};

		final ConfigObject<List<? extends String>> upgrade1_item1 = ConfigObject.of("upgrade1_item1", getListOf("minecraft:chest", "tag|c:chests/wooden"), validator);
		final ConfigObject<List<? extends String>> upgrade1_item2 = ConfigObject.of("upgrade1_item2", getListOf("minecraft:gold_ingot", "tag|c:ingots/gold"), validator);
		/**
		 * The tier-two default takes the tier-one upgrade as its first ingredient, and tier three
		 * takes tier two.
		 */
		final ConfigObject<List<? extends String>> upgrade2_item1 = ConfigObject.of("upgrade2_item1", getListOf("multistorage:upgrade1"), validator);
		final ConfigObject<List<? extends String>> upgrade2_item2 = ConfigObject.of("upgrade2_item2", getListOf("minecraft:diamond", "tag|c:gems/diamond"), validator);
		final ConfigObject<List<? extends String>> upgrade3_item1 = ConfigObject.of("upgrade3_item1", getListOf("multistorage:upgrade2"), validator);
		final ConfigObject<List<? extends String>> upgrade3_item2 = ConfigObject.of("upgrade3_item2", getListOf("minecraft:netherite_scrap"), validator);
	}

	/**
	 * Gate for processTagLists; while false, the calls below do nothing and existing crafting
	 * rules stay as they are.
	 */
	public static boolean CAN_PROCESS_TAGS = false;

	static void process_common()
	{
		processTagLists();
	}

	public static void processTagLists()
	{
		if (CAN_PROCESS_TAGS)
		{
			process(EnumAssemblerOption.UPGRADE1, true, UPGRADE_ITEMS.upgrade1_item1.get());
			process(EnumAssemblerOption.UPGRADE1, false, UPGRADE_ITEMS.upgrade1_item2.get());
			process(EnumAssemblerOption.UPGRADE2, true, UPGRADE_ITEMS.upgrade2_item1.get());
			process(EnumAssemblerOption.UPGRADE2, false, UPGRADE_ITEMS.upgrade2_item2.get());
			process(EnumAssemblerOption.UPGRADE3, true, UPGRADE_ITEMS.upgrade3_item1.get());
			process(EnumAssemblerOption.UPGRADE3, false, UPGRADE_ITEMS.upgrade3_item2.get());
		}
	}

	/**
	 * firstSlot picks which ingredient of the tier the list sets. Entry 0 is the display item;
	 * later entries add alternatives or a return| override. With the default
	 * ["minecraft:gold_ingot", "tag|c:ingots/gold"], display and return are the gold ingot and the
	 * predicate also matches every item in that tag.
	 */
	private static void process(final EnumAssemblerOption assemblerOption, final boolean firstSlot, final List<? extends String> entries)
	{
		// An empty or missing list leaves that ingredient's existing rule untouched.
		if (entries == null || entries.isEmpty()) return;
		final ItemStack display = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entries.getFirst())));
		// An unknown id resolves to air, which gives an empty stack, so the whole list is skipped.
		if (display.isEmpty()) return;
		ItemStack returned = display;
		if (entries.size() > 1)
		{
			final ArrayList<Item> list = new ArrayList<>();
			for (int i = 1; i < entries.size(); i++)
			{
				String entry = entries.get(i);
				if (Strings.isNullOrEmpty(entry)) continue;

				// A later return| entry replaces an earlier one; an id that resolves to air falls
				// back to the display stack.
				if (entry.toLowerCase().startsWith("return|"))
				{
					// 7 is the length of "return|", leaving only the item id.
					returned = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.substring(7))));
					if (returned.isEmpty()) returned = display;
				}
				else if (entry.toLowerCase().startsWith("tag|"))
				{
					// Drops the 4-character "tag|" and turns dots into slashes, so
					// "tag|c:ingots.gold" looks up "c:ingots/gold".
					entry = entry.substring(4).replaceAll("\\.", "/");
					TagHelper.ITEMS.getCollection(entry).forEach(item -> addToList(item, list));
				}
				else addToList(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry)), list);
			}
			// If only return| entries were given or nothing resolved, the list stays empty and
			// control falls through to the display-only rule below.
			if (!list.isEmpty())
			{
				assemblerOption.setCrafting(firstSlot, display, returned, stack -> stack.is(display.getItem()) || list.contains(stack.getItem()));
				return;
			}
		}
		assemblerOption.setCrafting(firstSlot, display, returned, stack -> stack.is(display.getItem()));
	}

	/**
	 * Skips nulls and items already present, so overlapping tags and plain entries add each item
	 * once.
	 */
	private static void addToList(final Item item, final ArrayList<Item> list)
	{
		if (list != null && item != null && !list.contains(item)) list.add(item);
	}
}
