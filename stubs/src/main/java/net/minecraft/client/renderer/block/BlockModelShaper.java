// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.block.BlockModelShaper): the baked model of each block state.
package net.minecraft.client.renderer.block;

import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.Util;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper
{
	private Map<BlockState, BakedModel> modelByStateCache = Map.of();
	private final ModelManager modelManager;

	public BlockModelShaper(ModelManager modelManager)
	{
		this.modelManager = modelManager;
	}

	public BakedModel getBlockModel(BlockState state)
	{
		BakedModel model = this.modelByStateCache.get(state);
		return model == null ? this.modelManager.getMissingModel() : model;
	}

	public void replaceCache(Map<BlockState, BakedModel> modelByState)
	{
		this.modelByStateCache = modelByState;
	}

	/**
	 * The variant is "name=value" for each property, by name, joined with commas.
	 */
	public static ModelResourceLocation stateToModelLocation(ResourceLocation id, BlockState state)
	{
		String variant = state.getValues().entrySet().stream().sorted(Comparator.comparing(e -> e.getKey().getName()))
			.map(e -> e.getKey().getName() + "=" + Util.getPropertyName(e.getKey(), e.getValue())).collect(Collectors.joining(","));
		return new ModelResourceLocation(id, variant);
	}
}
