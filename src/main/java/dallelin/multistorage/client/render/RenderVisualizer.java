package dallelin.multistorage.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix3f;
import org.joml.Quaternionf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;
import dallelin.multistorage.network.PacketVisualizer;

/**
 * Draws each frame's four display items in a 2x2 grid on the frame's open side, each with its
 * count label (with the configured suffixes) below it. The frame itself is the block's model.
 */
public class RenderVisualizer implements BlockEntityRenderer<TileEntityVisualizer>
{
	/**
	 * Distance from the block centre to just in front of a plate, which is one pixel thick.
	 */
	private static final float SURFACE = 0.43F;

	@Override
	public void render(TileEntityVisualizer tile, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay)
	{
		BlockState state = tile.getBlockState();
		Minecraft minecraft = Minecraft.getInstance();
		Font font = minecraft.font;
		String[] labels = PacketVisualizer.StringProcessor.getDisplay(tile);

		for (Direction face : Direction.values())
		{
			if (!BlockVisualizer.hasFrameOn(state, face)) continue;

			// Local x is the frame's right, y its up and z points out of it, toward the viewer.
			Direction[] axes = BlockVisualizer.getAxes(face);
			Direction out = face.getOpposite();
			Quaternionf rotation = new Quaternionf().setFromNormalized(new Matrix3f(axes[0].getStepX(), axes[0].getStepY(), axes[0].getStepZ(), axes[1].getStepX(), axes[1].getStepY(), axes[1].getStepZ(), out.getStepX(), out.getStepY(), out.getStepZ()));

			for (int quadrant = 0; quadrant < 4; quadrant++)
			{
				int slot = face.get3DDataValue() * 4 + quadrant;
				ItemStack stack = tile.displayItems[slot];
				if (stack.isEmpty()) continue;

				matrixStack.pushPose();
				matrixStack.translate(0.5F + face.getStepX() * SURFACE, 0.5F + face.getStepY() * SURFACE, 0.5F + face.getStepZ() * SURFACE);
				matrixStack.mulPose(rotation);
				// Quadrants run left to right, then top to bottom.
				matrixStack.translate(quadrant % 2 == 0 ? -0.25F : 0.25F, quadrant < 2 ? 0.28F : -0.22F, 0.0F);

				matrixStack.pushPose();
				matrixStack.scale(0.28F, 0.28F, 0.005F);
				minecraft.getItemRenderer().renderStatic(stack, ItemDisplayContext.GUI, combinedLight, OverlayTexture.NO_OVERLAY, matrixStack, buffer, tile.getLevel(), slot);
				matrixStack.popPose();

				String label = labels[slot];

				if (label != null)
				{
					// Text is drawn downwards in pixels, so y flips and the scale shrinks it.
					matrixStack.translate(0.0F, -0.16F, 0.01F);
					matrixStack.scale(0.01F, -0.01F, 0.01F);
					font.drawInBatch(label, -font.width(label) / 2.0F, 0.0F, 0xFFFFFF, false, matrixStack.last().pose(), buffer, Font.DisplayMode.NORMAL, 0, combinedLight);
				}

				matrixStack.popPose();
			}
		}
	}
}
