// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.extensions.IBakedModelExtension): the model-data and render-type aware defaults of BakedModel.
package net.neoforged.neoforge.client.extensions;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.util.TriState;

public interface IBakedModelExtension
{
	default List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType)
	{
		return ((BakedModel)this).getQuads(state, side, random);
	}

	default TriState useAmbientOcclusion(BlockState state, ModelData data, RenderType renderType)
	{
		return ((BakedModel)this).useAmbientOcclusion() ? TriState.DEFAULT : TriState.FALSE;
	}

	default BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand)
	{
		((BakedModel)this).getTransforms().getTransform(context).apply(leftHand, poseStack);
		return (BakedModel)this;
	}

	default TextureAtlasSprite getParticleIcon(ModelData data)
	{
		return ((BakedModel)this).getParticleIcon();
	}

	default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data)
	{
		return ItemBlockRenderTypes.getRenderLayers(state);
	}

	/**
	 * A block item takes its block's sheet (translucent or cutout); other items the translucent
	 * item sheet.
	 */
	default List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous)
	{
		// The fabulous flag is unused here, while NeoForge passes it on when picking the fallback
		// item render type.
		return List.of(stack.getItem() instanceof BlockItem blockItem ? ItemBlockRenderTypes.getRenderType(blockItem.getBlock().defaultBlockState()) : Sheets.translucentItemSheet());
	}

	default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous)
	{
		return List.of((BakedModel)this);
	}
}
