// Stand-in for Minecraft 1.21.1 (net.minecraft.client.resources.model.SimpleBakedModel): the baked form of a JSON model.
package net.minecraft.client.resources.model;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

public class SimpleBakedModel implements BakedModel
{
	protected final List<BakedQuad> unculledFaces;
	protected final Map<Direction, List<BakedQuad>> culledFaces;
	protected final boolean hasAmbientOcclusion;
	protected final TextureAtlasSprite particleIcon;
	protected final ItemTransforms transforms;
	protected final ItemOverrides overrides;
	// From the JSON's NeoForge "render_type"; null leaves the layers to the block.
	protected final ChunkRenderTypeSet blockRenderTypes;

	public SimpleBakedModel(List<BakedQuad> unculledFaces, Map<Direction, List<BakedQuad>> culledFaces, boolean hasAmbientOcclusion, TextureAtlasSprite particleIcon, ItemTransforms transforms, ItemOverrides overrides, ChunkRenderTypeSet blockRenderTypes)
	{
		this.unculledFaces = unculledFaces;
		this.culledFaces = culledFaces;
		this.hasAmbientOcclusion = hasAmbientOcclusion;
		this.particleIcon = particleIcon;
		this.transforms = transforms;
		this.overrides = overrides;
		this.blockRenderTypes = blockRenderTypes;
	}

	@Override
	public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random)
	{
		return side == null ? this.unculledFaces : this.culledFaces.getOrDefault(side, List.of());
	}

	@Override
	public boolean useAmbientOcclusion()
	{
		return this.hasAmbientOcclusion;
	}

	@Override
	public TextureAtlasSprite getParticleIcon()
	{
		return this.particleIcon;
	}

	@Override
	public ItemTransforms getTransforms()
	{
		return this.transforms;
	}

	@Override
	public ItemOverrides getOverrides()
	{
		return this.overrides;
	}

	@Override
	public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data)
	{
		return this.blockRenderTypes != null ? this.blockRenderTypes : BakedModel.super.getRenderTypes(state, random, data);
	}
}
