// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (net.minecraft.client.renderer.ItemBlockRenderTypes): vanilla's block-to-layer table, by block id, for the blocks the stand-in has.
package net.minecraft.client.renderer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;

public class ItemBlockRenderTypes
{
	/**
	 * Vanilla keeps a fixed table; this one reads the same answers off the id, for the blocks the
	 * stand-in has: stained glass translucent; leaves and grass blocks cutout mipped; glass
	 * cutout; everything else solid.
	 */
	public static RenderType getChunkRenderType(BlockState state)
	{
		String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
		if (id.endsWith("stained_glass")) return RenderType.translucent();
		if (id.endsWith("leaves") || id.equals("grass_block")) return RenderType.cutoutMipped();
		if (id.equals("glass")) return RenderType.cutout();
		return RenderType.solid();
	}

	public static ChunkRenderTypeSet getRenderLayers(BlockState state)
	{
		return ChunkRenderTypeSet.of(getChunkRenderType(state));
	}

	public static RenderType getRenderType(BlockState state)
	{
		return getChunkRenderType(state) == RenderType.translucent() ? Sheets.translucentItemSheet() : Sheets.cutoutBlockSheet();
	}
}
