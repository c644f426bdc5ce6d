// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.model.IDynamicBakedModel): a model whose quads depend on model data.
package net.neoforged.neoforge.client.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface IDynamicBakedModel extends BakedModel
{
	@Override
	default List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random)
	{
		return this.getQuads(state, side, random, ModelData.EMPTY, null);
	}

	@Override
	List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType);
}
