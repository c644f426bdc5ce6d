/*
 * Hands out Forge item-handler capabilities for block entities with detached inventories, caching
 * lazy optionals in static weak-keyed maps shared by both record providers. Each provider holds
 * its block entity only weakly and returns empty once it is collected or for any other capability.
 * Calling invalidate drops and invalidates a block entity's cached optionals, so the next lookup
 * builds fresh wrappers.
 */
package dallelin.multistorage.common;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import dallelin.core.common.tileentity.IDetachedInventory;
import dallelin.core.common.tileentity.IDetachedSidedInventory;

public final class CapabilityProvider
{
	/**
	 * Weak keys let an entry vanish once its block entity is no longer strongly reachable; the
	 * inner map is keyed by side, and a null side gets its own entry.
	 */
	private static final WeakHashMap<BlockEntity, HashMap<Direction, LazyOptional<IItemHandler>>> SIDED_CACHE = WeakHashMap.newWeakHashMap(0);
	private static final WeakHashMap<BlockEntity, LazyOptional<IItemHandler>> CACHE = WeakHashMap.newWeakHashMap(0);

	public static void invalidate(BlockEntity tile)
	{
		var capabilities = SIDED_CACHE.remove(tile);
		// Invalidating tells holders of the old optionals that the handler is gone, and removing
		// the entries first keeps later lookups from reusing them.
		if (capabilities != null) capabilities.values().forEach(v -> {if (v != null) v.invalidate();});

		var capability = CACHE.remove(tile);
		if (capability != null) capability.invalidate();
	}

	public static record Sided<Inventory extends BlockEntity & IDetachedSidedInventory> (WeakReference<Inventory> reference) implements ICapabilityProvider
	{
		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side)
		{
			final var container = reference.get();
			if (container != null && capability == ForgeCapabilities.ITEM_HANDLER)
			{
				final var hashMap = SIDED_CACHE.computeIfAbsent(container, k -> HashMap.newHashMap(1));

				var cached = hashMap.get(side);
				// Rebuilds both when no entry exists and when the stored optional has already been
				// invalidated elsewhere.
				if (cached == null || !cached.isPresent())
				{
					cached = LazyOptional.of(() -> new SidedInvWrapper(container.getInventory(), side));
					hashMap.put(side, cached);
				}

				return cached.cast();
			}

			return LazyOptional.empty();
		}
	}

	public static record UnSided<Inventory extends BlockEntity & IDetachedInventory> (WeakReference<Inventory> reference) implements ICapabilityProvider
	{
		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side)
		{
			final var chest = reference.get();
			if (chest != null && capability == ForgeCapabilities.ITEM_HANDLER)
			{
				// Unlike the sided provider, one optional serves every side, since the side
				// argument is ignored here.
				var cached = CACHE.get(chest);
				if (cached == null || !cached.isPresent())
				{
					cached = LazyOptional.of(() -> new InvWrapper(chest.getInventory()));
					CACHE.put(chest, cached);
				}

				return cached.cast();
			}

			return LazyOptional.empty();
		}
	}
}
