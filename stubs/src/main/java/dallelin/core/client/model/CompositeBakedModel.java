// Replacement for dallelin.core (the author's core library, not served anywhere): a dynamic model built per state from sub-models.
package dallelin.core.client.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.IDynamicBakedModel;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.util.TriState;

import dallelin.core.client.model.data.RenderData;

/**
 * NeoForge's ModelData calls are turned into RenderData calls (missing data reads as
 * RenderData.EMPTY). Quads are collected from the sub-models handleBlockState picks for the layer;
 * a null layer collects every block layer. Subclasses supply getParticleIcon().
 */
public abstract class CompositeBakedModel implements IDynamicBakedModel
{
	private RenderType[] blockLayers = { RenderType.solid() };
	private ChunkRenderTypeSet layerSet = ChunkRenderTypeSet.of(RenderType.solid());

	/**
	 * The chunk layers this model draws in.
	 */
	protected void setBlockLayers(RenderType[] layers)
	{
		this.blockLayers = layers;
		this.layerSet = ChunkRenderTypeSet.of(layers);
	}

	/**
	 * The sub-models to draw for the state, face and layer.
	 */
	public abstract List<BakedModel> handleBlockState(BlockState state, @Nullable Direction side, RandomSource random, RenderData data, @Nullable RenderType layer);

	public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random, RenderData data, @Nullable RenderType layer)
	{
		List<BakedQuad> quads = new ArrayList<>();
		if (state == null) return quads;

		for (RenderType each : layer == null ? this.blockLayers : new RenderType[] { layer })
			for (BakedModel model : this.handleBlockState(state, side, random, data, each))
				quads.addAll(model.getQuads(state, side, random, ModelData.EMPTY, each));

		return quads;
	}

	@Override
	public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random, ModelData data, @Nullable RenderType layer)
	{
		return this.getQuads(state, side, random, RenderData.of(data), layer);
	}

	@Override
	public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data)
	{
		return this.layerSet;
	}

	public boolean useAmbientOcclusion(BlockState state, RenderData data, @Nullable RenderType layer)
	{
		return this.useAmbientOcclusion();
	}

	/**
	 * True leaves it to the block (no occlusion shading for light emitters), as NeoForge does.
	 */
	@Override
	public TriState useAmbientOcclusion(BlockState state, ModelData data, RenderType layer)
	{
		return this.useAmbientOcclusion(state, RenderData.of(data), layer) ? TriState.DEFAULT : TriState.FALSE;
	}

	public TextureAtlasSprite getParticleIcon(RenderData data)
	{
		return this.getParticleIcon();
	}

	@Override
	public TextureAtlasSprite getParticleIcon(ModelData data)
	{
		return this.getParticleIcon(RenderData.of(data));
	}

	@Override
	public boolean useAmbientOcclusion()
	{
		return true;
	}

	@Override
	public ItemOverrides getOverrides()
	{
		return ItemOverrides.EMPTY;
	}

	@Override
	public ItemTransforms getTransforms()
	{
		return ItemTransforms.NO_TRANSFORMS;
	}
}
