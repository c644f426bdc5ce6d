// Replacement for dallelin.core (the author's core library, not served anywhere): render layer queries for block states.
package dallelin.core.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Client only, even where common classes name it.
 */
public final class ClientHelpers
{
	private ClientHelpers() {}

	/**
	 * Whether the state's block model renders in the layer.
	 */
	public static boolean isOf(BlockState state, RenderType layer)
	{
		return Minecraft.getInstance().getBlockRenderer().getBlockModel(state).getRenderTypes(state, RandomSource.create(42L), ModelData.EMPTY).contains(layer);
	}

	public static boolean isTranslucent(BlockState state)
	{
		return isOf(state, RenderType.translucent());
	}

	/**
	 * Cutout or cutout mipped.
	 */
	public static boolean isCutout(BlockState state)
	{
		return isOf(state, RenderType.cutout()) || isOf(state, RenderType.cutoutMipped());
	}
}
