// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.capabilities.BlockCapabilityCache): plain, only what a pipe calls.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** What a pipe keeps: the capability at one position and context, looked up again only after the level invalidates it. */
public final class BlockCapabilityCache<T, C>
{
	private final BlockCapability<T, C> capability;
	private final ServerLevel level;
	private final BlockPos pos;
	private final C context;
	private T cached;
	private boolean valid;

	private BlockCapabilityCache(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context) { this.capability = capability; this.level = level; this.pos = pos; this.context = context; }

	public static <T, C> BlockCapabilityCache<T, C> create(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context)
	{
		BlockCapabilityCache<T, C> cache = new BlockCapabilityCache<>(capability, level, pos, context);
		level.registerCapabilityListener(pos, () -> { cache.valid = false; return true; });
		return cache;
	}

	public T getCapability()
	{
		if (!this.valid) { this.cached = this.level.getCapability(this.capability, this.pos, this.context); this.valid = true; }
		return this.cached;
	}
}
