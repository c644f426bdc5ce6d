// Replacement for dallelin.core (the author's core library, not served anywhere): light carried in a block state.
package dallelin.core.common;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * LIGHTING holds the emitted light (0-15) in its low four bits and "lets light through" in bit
 * 16. A block that adds it to its state emits that light with
 * {@code Properties.lightLevel(BlockLightingHelper::getLuminosity)} and can let light pass with
 * {@code getLightBlock} / {@code propagatesSkylightDown} reading {@link #isTransmissive(BlockState)}.
 */
public final class BlockLightingHelper
{
	public static final IntegerProperty LIGHTING = IntegerProperty.create("lighting", 0, 31);
	private static final int TRANSMISSIVE = 16;

	private BlockLightingHelper() {}

	/**
	 * States without LIGHTING come back unchanged.
	 */
	public static BlockState setLighting(BlockState state, int luminosity, boolean transmissive)
	{
		if (!state.hasProperty(LIGHTING)) return state;
		return state.setValue(LIGHTING, Mth.clamp(luminosity, 0, 15) | (transmissive ? TRANSMISSIVE : 0));
	}

	/**
	 * The light a state emits: LIGHTING's value when it has one, otherwise the block's own.
	 */
	public static int getLuminosity(BlockState state)
	{
		return state.hasProperty(LIGHTING) ? state.getValue(LIGHTING) & 15 : state.getLightEmission();
	}

	public static int getLuminosity(ItemStack stack)
	{
		return stack.isEmpty() ? 0 : getLuminosity(UseContext.getBlockPlacementStateFor(stack, null));
	}

	/**
	 * Whether light passes through: LIGHTING's flag when it has one, otherwise whether the block
	 * does not occlude (glass, leaves, air).
	 */
	public static boolean isTransmissive(BlockState state)
	{
		return state.hasProperty(LIGHTING) ? (state.getValue(LIGHTING) & TRANSMISSIVE) != 0 : !state.canOcclude();
	}

	public static boolean isTransmissive(ItemStack stack)
	{
		return stack.isEmpty() || isTransmissive(UseContext.getBlockPlacementStateFor(stack, null));
	}
}
