// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.capabilities.BlockCapability): plain, only what the mod calls.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A capability looked up at a block: the providers RegisterCapabilitiesEvent registered for the block there. */
public final class BlockCapability<T, C>
{
	private final ResourceLocation name;
	final Map<Block, List<IBlockCapabilityProvider<T, C>>> providers = new IdentityHashMap<>();

	private BlockCapability(ResourceLocation name) { this.name = name; }

	/**
	 * Each call makes a new capability with its own provider map, and the classes are ignored;
	 * NeoForge's create returns the existing capability for an already-created name, type and
	 * context.
	 */
	public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) { return new BlockCapability<>(name); }
	public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) { return create(name, typeClass, Direction.class); }

	public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context)
	{
		if (state == null) state = level.getBlockState(pos);
		List<IBlockCapabilityProvider<T, C>> list = this.providers.get(state.getBlock());
		if (list == null) return null;
		if (blockEntity == null && state.hasBlockEntity()) blockEntity = level.getBlockEntity(pos);
		for (IBlockCapabilityProvider<T, C> p : list)
		{
			T t = p.getCapability(level, pos, state, blockEntity, context);
			if (t != null) return t;
		}
		return null;
	}

	void register(Block block, IBlockCapabilityProvider<T, C> provider) { this.providers.computeIfAbsent(block, b -> new ArrayList<>()).add(provider); }
	@Override public String toString() { return "BlockCapability[" + this.name + "]"; }
}
