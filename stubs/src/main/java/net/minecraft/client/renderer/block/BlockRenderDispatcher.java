// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.block.BlockRenderDispatcher): block models and their renderer.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Receives its model renderer, where vanilla builds one from block colours; nothing here renders.
 */
public class BlockRenderDispatcher
{
	private final BlockModelShaper blockModelShaper;
	private final ModelBlockRenderer modelRenderer;

	public BlockRenderDispatcher(BlockModelShaper blockModelShaper, ModelBlockRenderer modelRenderer)
	{
		this.blockModelShaper = blockModelShaper;
		this.modelRenderer = modelRenderer;
	}

	public BlockModelShaper getBlockModelShaper()
	{
		return this.blockModelShaper;
	}

	public ModelBlockRenderer getModelRenderer()
	{
		return this.modelRenderer;
	}

	public BakedModel getBlockModel(BlockState state)
	{
		return this.blockModelShaper.getBlockModel(state);
	}
}
