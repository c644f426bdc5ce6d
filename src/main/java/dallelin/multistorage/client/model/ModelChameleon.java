/*
 * Draws a block that takes on another block's appearance: the copied block state, its model data
 * and an NBT tag of per-layer flags arrive through the render data. For each render layer whose
 * flag is true, the copied block's own model supplies the quads, and its particle sprite and
 * ambient occlusion are used too. When no copied state and tag are present, the block falls back
 * to BASE_MODEL, drawn only in the cutout layer, and to its own particle texture. BASE_MODEL is a
 * shared mutable static; while it is null, the fallback draws nothing.
 */
package dallelin.multistorage.client.model;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.util.TriState;

import dallelin.core.client.model.CompositeBakedModel;
import dallelin.core.client.model.data.RenderData;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.block.BlockChameleon;

@SuppressWarnings ("deprecation")
final class ModelChameleon extends CompositeBakedModel
{
	static final BakedModel INSTANCE = new ModelChameleon();
	private static final ResourceLocation PARTICLE_STONE = MultiStorage.RESOURCE.apply("block/chameleon");

	static BakedModel BASE_MODEL;

	private ModelChameleon()
	{
		// Four layers, including cutout mipped, so the copied block's quads can be fetched in any
		// layer it may use.
		super.setBlockLayers(new RenderType[] { RenderType.translucent(), RenderType.cutoutMipped(), RenderType.cutout(), RenderType.solid() });
	}

	@Override
	public boolean useAmbientOcclusion(){ return true; }

	@Override
	public TextureAtlasSprite getParticleIcon(){ return CacheBuilder.INSTANCE.getTextureSprite(PARTICLE_STONE); }

	@Override
	public TextureAtlasSprite getParticleIcon(RenderData data)
	{
		if (data.has(ModelProperties.STATE))
		{
			BlockState clonedState = data.get(ModelProperties.STATE);

			if (clonedState != null)
			{
				BakedModel model = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getBlockModel(clonedState);
				Object clonedData = data.has(ModelProperties.CLONED_DATA) ? data.get(ModelProperties.CLONED_DATA) : null;
				// Copied model data is passed on only when it is a ModelData; any other value
				// falls back to ModelData.EMPTY.
				return model.getParticleIcon(clonedData instanceof ModelData modelData ? modelData : ModelData.EMPTY);
			}
		}
		return CacheBuilder.INSTANCE.getTextureSprite(PARTICLE_STONE);
	}

	@Override
	public boolean useAmbientOcclusion(BlockState state, RenderData data, RenderType layer)
	{
		if (data.has(ModelProperties.STATE))
		{
			BlockState clonedState = data.get(ModelProperties.STATE);
			if (clonedState != null && data.has(ModelProperties.NBT))
			{
				CompoundTag nbtTag = data.get(ModelProperties.NBT);
				// A null layer is treated as solid; the layer's string form is the key of its flag
				// in the tag.
				String layerName = Objects.requireNonNullElse(layer, RenderType.solid()).toString();

				if (nbtTag != null && nbtTag.contains(layerName) && nbtTag.getBoolean(layerName))
				{
					BakedModel model = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getBlockModel(clonedState);
					Object clonedData = data.has(ModelProperties.CLONED_DATA) ? data.get(ModelProperties.CLONED_DATA) : null;
					TriState triState = model.useAmbientOcclusion(clonedState, clonedData instanceof ModelData modelData ? modelData : ModelData.EMPTY, layer);
					// TRUE gives true, DEFAULT defers to the copied model's plain
					// useAmbientOcclusion, and FALSE gives false, since && binds tighter than ||.
					return triState.isTrue() || triState.isDefault() && model.useAmbientOcclusion();
				}
			}
		}
		// Any case without a copied model in this layer keeps ambient occlusion on, matching
		// useAmbientOcclusion().
		return true;
	}

	@Override
	public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, RenderData data, RenderType layer)
	{
		// A mutable list so the base model's quads can be appended below.
		List<BakedQuad> quads = new LinkedList<>();

		// States of other blocks get no quads at all.
		if (state != null && state.getBlock() instanceof BlockChameleon)
		{
			boolean renderSelf = true;
			if (data.has(ModelProperties.STATE) && data.has(ModelProperties.NBT))
			{
				BlockState clonedState = data.get(ModelProperties.STATE);
				CompoundTag nbtTag = data.get(ModelProperties.NBT);

				if (clonedState != null && nbtTag != null)
				{
					// Once both the copied state and the tag exist, the fallback is off in every
					// layer, so layers whose flag is false or missing render nothing.
					renderSelf = false;
					String layerName = Objects.requireNonNullElse(layer, RenderType.solid()).toString();

					if (nbtTag.contains(layerName) && nbtTag.getBoolean(layerName))
					{
						BakedModel model = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getBlockModel(clonedState);
						Object clonedData = data.has(ModelProperties.CLONED_DATA) ? data.get(ModelProperties.CLONED_DATA) : null;
						// The copied model's list replaces the local list; it is never appended
						// to, since renderSelf is false on this path.
						quads = model.getQuads(clonedState, side, random, clonedData instanceof ModelData modelData ? modelData : ModelData.EMPTY, layer);
					}
				}
			}

			// The fallback draws only when the requested layer is exactly RenderType.cutout().
			if (renderSelf && layer == RenderType.cutout() && BASE_MODEL != null)
				quads.addAll(BASE_MODEL.getQuads(state, side, random, ModelData.EMPTY, layer));
		}

		return quads;
	}

	@Override
	public List<BakedModel> handleBlockState(BlockState state, Direction direction, RandomSource random, RenderData data, RenderType renderType)
	{
		// Returns no composite parts; this model's quads come only from its getQuads.
		return Collections.emptyList();
	}
}
