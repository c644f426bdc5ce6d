/*
 * Lists the storage upgrade tiers in ascending order, each with a serialized name, a capacity
 * multiplier, the upgrade item it drops and a stained-glass state used as its highlight. Ordinal
 * order matters: getProgressionDrops walks it, and IStorageLevel compares ordinals to decide
 * upgrades.
 */
package dallelin.multistorage.common.block;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.multistorage.Roster;

public enum EnumStorageLevel implements StringRepresentable
{
	NORMAL("normal", 1, () -> ItemStack.EMPTY, Blocks.WHITE_STAINED_GLASS),
	UPGRADE1("upgrade1", 2, () -> new ItemStack(Roster.Items.UPGRADE1.get()), Blocks.YELLOW_STAINED_GLASS),
	UPGRADE2("upgrade2", 3, () -> new ItemStack(Roster.Items.UPGRADE2.get()), Blocks.CYAN_STAINED_GLASS),
	UPGRADE3("upgrade3", 4, () -> new ItemStack(Roster.Items.UPGRADE3.get()), Blocks.GRAY_STAINED_GLASS);

	public static final Codec<EnumStorageLevel> CODEC = StringRepresentable.fromValues(EnumStorageLevel::values);

	private final String name;
	private final int multiplier;
	private final Supplier<ItemStack> drop;
	private final BlockState highlight;

	EnumStorageLevel(String name, int multiplier, Supplier<ItemStack> drop, Block highlight)
	{
		this.name = name;
		this.multiplier = multiplier;
		this.drop = drop;
		this.highlight = highlight.defaultBlockState();
	}

	@Override
	public String toString() { return name; }

	@Override
	public String getSerializedName() { return name; }

	public int getMultiplier() { return this.multiplier; }

	/**
	 * Matching ignores case; an unknown name, or null, gives NORMAL.
	 */
	public static EnumStorageLevel byName(String name)
	{
		for (EnumStorageLevel entry : values())
			if (entry.getSerializedName().equalsIgnoreCase(name)) return entry;

		return NORMAL;
	}

	/**
	 * Each call builds a new stack; NORMAL gives an empty one.
	 */
	public ItemStack getDrop() { return this.drop.get(); }

	/**
	 * Collects the upgrade item of every tier up to this one and skips NORMAL at index 0. For
	 * UPGRADE3 (ordinal 3) the loop adds the UPGRADE1, UPGRADE2 and UPGRADE3 items.
	 */
	List<ItemStack> getProgressionDrops()
	{
		if (this == NORMAL)
			return Collections.emptyList();
		else if (this == UPGRADE1)
			return Collections.singletonList(this.getDrop());
		else
		{
			List<ItemStack> list = new ArrayList<>();

			for (int index = 1; index <= this.ordinal(); index++)
				list.add(values()[index].getDrop());

			return list;
		}
	}

	public BlockState getHighlight() { return this.highlight; }
}
