/*
 * Lets code register callbacks against a neighbouring inventory and runs them when that inventory
 * reports a change. A static table keyed by level and position holds one synchronized set of
 * callbacks per inventory, and detection and wrapping go through MultiStorage's checker and
 * wrapper.
 */
package dallelin.multistorage.common.misc;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import dallelin.multistorage.MultiStorage;

public class InventoryWatcher
{
	private static final Table<Level, BlockPos, Set<Runnable>> CHANGE_TRACKER = HashBasedTable.create();

	public static boolean isInventory(Level world, BlockPos pos)
	{
		return MultiStorage.INVENTORY_CHECKER.check(world, pos, null);
	}

	public static IInventoryWrapper getInventory(Level world, BlockPos pos, Direction side)
	{
		return MultiStorage.INVENTORY_WRAPPER.get(world, pos, side);
	}

	/**
	 * The position is shifted one block toward direction, so callers pass their own position and
	 * the side facing the inventory. stopWatching must receive the same pair to reach the same
	 * set, and a repeated runnable is stored only once.
	 */
	public static void startWatching(Level world, BlockPos pos, Direction direction, Runnable runnable)
	{
		pos = pos.relative(direction);
		if (!isInventory(world, pos) || runnable == null) return;
		Set<Runnable> set = CHANGE_TRACKER.get(world, pos);
		if (set == null)
		{
			set = Collections.synchronizedSet(new HashSet<Runnable>());
			CHANGE_TRACKER.put(world, pos, set);
		}

		set.add(runnable);
	}

	public static void stopWatching(Level world, BlockPos pos, Direction direction, Runnable runnable)
	{
		pos = pos.relative(direction);
		// The inventory may already be gone; its runnable is removed all the same.
		if (runnable == null) return;
		Set<Runnable> set = CHANGE_TRACKER.get(world, pos);
		// A set emptied here stays in the table.
		if (set != null) set.remove(runnable);
	}

	/**
	 * Unlike the watch methods, pos here is the inventory's own position and is not shifted.
	 */
	public static void onInventoryChanged(Level world, BlockPos pos)
	{
		Set<Runnable> set = CHANGE_TRACKER.get(world, pos);
		if (set != null) set.forEach(Runnable::run);
	}
}
