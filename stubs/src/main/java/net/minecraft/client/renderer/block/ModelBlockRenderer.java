// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (net.minecraft.client.renderer.block.ModelBlockRenderer): hands each quad, tinted by the block colours, to the consumer; no face culling, full-bright light.
package net.minecraft.client.renderer.block;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelBlockRenderer
{
	private static final Direction[] SIDES_AND_NULL = { Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, null };

	private final BlockColors blockColors;

	public ModelBlockRenderer(BlockColors blockColors)
	{
		this.blockColors = blockColors;
	}

	/**
	 * Unlike Minecraft, checkSides is ignored here; the game skips faces covered by neighbouring
	 * blocks when it is true and takes each quad's light from the level.
	 */
	public void tesselateBlock(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack, VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int packedOverlay, ModelData modelData, RenderType renderType)
	{
		for (Direction side : SIDES_AND_NULL)
		{
			random.setSeed(seed);
			List<BakedQuad> quads = model.getQuads(state, side, random, modelData, renderType);
			for (BakedQuad quad : quads)
			{
				int color = quad.isTinted() ? this.blockColors.getColor(state, level, pos, quad.getTintIndex()) : -1;
				consumer.putBulkData(poseStack.last(), quad, (color >> 16 & 255) / 255F, (color >> 8 & 255) / 255F, (color & 255) / 255F, 1.0F, LightTexture.FULL_BRIGHT, packedOverlay);
			}
		}
	}
}
