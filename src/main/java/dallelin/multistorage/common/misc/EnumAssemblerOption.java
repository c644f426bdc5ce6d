/*
 * Describes each recipe the assembler can craft: the block or item it yields, how many one craft
 * makes, an optional bonus on that count, and what each of its two input slots accepts. Slot rules
 * come from the constructor's defaults until setCrafting installs a configured display stack,
 * returned stack and predicate for a slot. After that, getDisplayItem, getReturnItem and validate
 * read the configured values instead. getOutput builds the result from the two inputs, while
 * byName, byIndex and findOrFail map names, ordinals and items back to an entry.
 */
package dallelin.multistorage.common.misc;

import java.util.Optional;
import java.util.function.IntUnaryOperator;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;

import dallelin.multistorage.Roster;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.item.ItemUpgrade;

public enum EnumAssemblerOption
{
	VISUALIZER	("visualizer",	Roster.Blocks.VISUALIZER,	4, (i)->i + 2),
	STACKING	("stacking",	Roster.Blocks.STACKING, 	1, (i)->i + 1),
	JUNKBOX		("junkbox",		Roster.Blocks.JUNKBOX, 		2, (i)->i + 1),
	QUEUE		("queue",		Roster.Blocks.QUEUE, 		1, (i)->i + 1),
	/**
	 * Only entries given two fixed items restrict their slots. The four above pass null items, so
	 * both of their slots take any block item without a block entity.
	 */
	CHAMELEON	("chameleon",	Roster.Blocks.CHAMELEON,	1, null,								Items.CHEST,							Items.GLASS),
	UPGRADE1	("upgrade1",	Roster.Items.UPGRADE1, 		1, null,								Items.CHEST, 							Items.GOLD_INGOT),
	/**
	 * UPGRADE1.get() runs while the enum class initialises, so that supplier must already yield
	 * its item by then.
	 */
	UPGRADE2	("upgrade2",	Roster.Items.UPGRADE2, 		1, null,								Roster.Items.UPGRADE1.get(),			Items.DIAMOND),
	UPGRADE3	("upgrade3",	Roster.Items.UPGRADE3, 		1, null,								Roster.Items.UPGRADE2.get(),			Items.NETHERITE_SCRAP);

	private final String name;
	private final Supplier<?> object;
	/**
	 * Stored as a byte, so counts above 127 would wrap; the shown counts run from 1 to 4.
	 */
	private final byte craftCount;
	private final IntUnaryOperator bonus;
	private final Pair<ItemStack, Predicate<ItemStack>> first;
	private final Pair<ItemStack, Predicate<ItemStack>> second;
	/**
	 * Null until setCrafting is called for that slot; while null, the matching default pair
	 * applies.
	 */
	private Triple<ItemStack, ItemStack, Predicate<ItemStack>> configFirst;
	private Triple<ItemStack, ItemStack, Predicate<ItemStack>> configSecond;

	private EnumAssemblerOption(String name, Supplier<?> object, int craftCount, IntUnaryOperator bonus)
	{
		this(name, object, craftCount, bonus, null, null);
	}

	private EnumAssemblerOption(String name, Supplier<?> object, int craftCount, IntUnaryOperator bonus, Item itemFirst, Item itemSecond)
	{
		this.name = name;
		this.object = object;
		this.craftCount = (byte) craftCount;
		this.bonus = bonus;
		this.first = buildPair(itemFirst);
		this.second = buildPair(itemSecond);
	}

	/**
	 * The display stack holds one of the item, and the predicate compares only the item, so the
	 * tested stack's count and components are ignored.
	 */
	private Pair<ItemStack, Predicate<ItemStack>> buildPair(Item item)
	{
		// Without a fixed item, any block item whose block has no block entity is accepted
		if (item == null) return Pair.of(ItemStack.EMPTY, (s)->s.getItem() instanceof BlockItem && !(((BlockItem) s.getItem()).getBlock() instanceof EntityBlock));
		ItemStack displayStack = new ItemStack(item);
		return Pair.of(displayStack, (s)->s.is(displayStack.getItem()));
	}

	public void setCrafting(boolean first, ItemStack display, ItemStack returned, Predicate<ItemStack> predicate)
	{
		if (first)
			this.configFirst = Triple.of(display, returned, predicate);
		else
			this.configSecond = Triple.of(display, returned, predicate);
	}

	@Override
	public String toString()
	{
		return this.name;
	}

	public String getName()
	{
		return this.name;
	}

	public ItemStack getDisplayItem(boolean first)
	{
		if (first)
			return this.configFirst != null ? this.configFirst.getLeft() : this.first.getLeft();
		else
			return this.configSecond != null ? this.configSecond.getLeft() : this.second.getLeft();
	}

	/**
	 * Without a configured slot this falls back to the display stack, which is EMPTY for slots
	 * built from a null item.
	 */
	public ItemStack getReturnItem(boolean first)
	{
		if (first)
			return this.configFirst != null ? this.configFirst.getMiddle() : this.first.getLeft();
		else
			return this.configSecond != null ? this.configSecond.getMiddle() : this.second.getLeft();
	}

	/**
	 * The world argument is not used; only the slot's predicate decides.
	 */
	public boolean validate(ItemStack stack, boolean first, Level world)
	{
		if (first)
			return (this.configFirst != null ? this.configFirst.getRight() : this.first.getRight()).test(stack);
		else
			return (this.configSecond != null ? this.configSecond.getRight() : this.second.getRight()).test(stack);
	}

	public ItemStack getOutput(ItemStack inputA, ItemStack inputB)
	{
		return switch (this)
		{
			// VISUALIZER and the three storage blocks below carry both inputs into the result,
			// while CHAMELEON and the upgrades ignore them.
			case VISUALIZER		-> ITextured.textureStack(new ItemStack((Block) this.object.get()), inputA, inputB);
			case STACKING, JUNKBOX, QUEUE -> ItemBlockStorageTextured.createStack((Block) this.object.get(), inputA, inputB, EnumStorageLevel.NORMAL);
			case CHAMELEON		-> ItemBlockStorage.createStack((Block) this.object.get(), EnumStorageLevel.NORMAL);
			case UPGRADE1,
				 UPGRADE2,
				 UPGRADE3		-> new ItemStack((ItemUpgrade) this.object.get());
		};
	}

	public int getCraftCount()
	{
		return this.craftCount;
	}

	/**
	 * For example, VISUALIZER turns 4 into 6 and STACKING turns 1 into 2; entries with a null
	 * bonus return the count unchanged.
	 */
	public int applyBonusTo(int count)
	{
		return this.bonus != null ? this.bonus.applyAsInt(count) : count;
	}

	/**
	 * Matching ignores case, and an unknown or null name falls back to STACKING rather than
	 * failing.
	 */
	public static EnumAssemblerOption byName(String name)
	{
		for (EnumAssemblerOption entry : values())
			if (entry.getName().equalsIgnoreCase(name)) return entry;
		return STACKING;
	}

	/**
	 * An index outside 0 to 7, such as -1 or 8, gives STACKING.
	 */
	public static EnumAssemblerOption byIndex(int index)
	{
		for (EnumAssemblerOption entry : values())
			if (entry.ordinal() == index) return entry;
		return STACKING;
	}

	/**
	 * Block items are matched against the five storage blocks, and upgrade items by their level.
	 * Anything else, including an upgrade of some other level, yields an empty Optional.
	 */
	public static Optional<EnumAssemblerOption> findOrFail(Item item)
	{
		if (item instanceof BlockItem)
		{
			Block block = ((BlockItem) item).getBlock();
			if		(block == Roster.Blocks.CHAMELEON.get())	return Optional.of(CHAMELEON);
			else if (block == Roster.Blocks.JUNKBOX.get()) 		return Optional.of(JUNKBOX);
			else if (block == Roster.Blocks.STACKING.get()) 	return Optional.of(STACKING);
			else if (block == Roster.Blocks.QUEUE.get())		return Optional.of(QUEUE);
			else if (block == Roster.Blocks.VISUALIZER.get()) 	return Optional.of(VISUALIZER);
		}
		if (item instanceof ItemUpgrade)
			switch (((ItemUpgrade) item).getLevel())
			{
				case UPGRADE1:	return Optional.of(UPGRADE1);
				case UPGRADE2:	return Optional.of(UPGRADE2);
				case UPGRADE3:	return Optional.of(UPGRADE3);
				default:
			}

		return Optional.empty();
	}
}
