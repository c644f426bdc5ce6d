/*
 * Renders the two doors of a stacking chest swinging open about Y, then adds the inherited upgrade
 * highlight. Each loop pass picks a hinge pivot for the block's facing, translates to it, rotates,
 * and translates back, so the door turns around that point instead of the block origin. The pass
 * index chooses the hinge, the sign of the rotation, and which door's model data is drawn.
 */
package dallelin.multistorage.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

public class RenderStacking extends RenderUpgradeable<TileEntityStackingChest>
{
	@Override
	public void render(TileEntityStackingChest tile, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay)
	{
		BlockState bs = tile.getBlockState();
		if (!(bs.getBlock() instanceof BlockStacking)) return;
		Direction facing = bs.getValue(BlockStacking.FACING);

		// The lid value scales to degrees; for example, 0.5 gives 56.25 degrees and 1.0 gives the
		// full 112.5.
		float angle = (tile.getLidAngle(partialTicks) * 112.5F);

		// The first pass (flip true) turns by +angle about one hinge, and the second turns by
		// -angle about the mirrored hinge, so the two doors open away from each other.
		for (int i = 0; i < 2; i++) // 2 sides
		{
			matrixStack.pushPose();
			boolean flip = i == 0;

			switch (facing)
			{
				case NORTH:
					if (flip)
					{
						// Pivots are pixel positions times 0.0625; here the hinge sits at x and z
						// of 15/16 of a block, or 0.9375.
						matrixStack.translate(15 * 0.0625, 0, 15 * 0.0625);
						matrixStack.mulPose(Axis.YP.rotationDegrees( angle ));
						matrixStack.translate(-15 * 0.0625, 0, -15 * 0.0625);
					}
					else
					{
						matrixStack.translate(1 * 0.0625, 0, 15 * 0.0625);
						matrixStack.mulPose(Axis.YP.rotationDegrees( -angle ));
						matrixStack.translate(-1 * 0.0625, 0, -15 * 0.0625);
					}
				break;
				case SOUTH:
					if (flip)
					{
						matrixStack.translate(1 * 0.0625, 0, 1 * 0.0625);
						matrixStack.mulPose(Axis.YP.rotationDegrees( angle ));
						matrixStack.translate(-1 * 0.0625, 0, -1 * 0.0625);
					}
					else
					{
						matrixStack.translate(15 * 0.0625, 0, 1 * 0.0625);
						matrixStack.mulPose(Axis.YP.rotationDegrees( -angle ));
						matrixStack.translate(-15 * 0.0625, 0, -1 * 0.0625);
					}
				break;
				case EAST:
					if (flip)
					{
						matrixStack.translate(1 * 0.0625, 0, 15 * 0.0625);
						matrixStack.mulPose(Axis.YP.rotationDegrees( angle ));
						matrixStack.translate(-1 * 0.0625, 0, -15 * 0.0625);
					}
					else
					{
						matrixStack.translate(1 * 0.0625, 0, 1 * 0.0625);
						matrixStack.mulPose(Axis.YP.rotationDegrees( -angle ));
						matrixStack.translate(-1 * 0.0625, 0, -1 * 0.0625);
					}
				break;
				case WEST:
					if (flip)
					{
						matrixStack.translate(15 * 0.0625, 0, 1 * 0.0625);
						matrixStack.mulPose(Axis.YP.rotationDegrees( angle ));
						matrixStack.translate(-15 * 0.0625, 0, -1 * 0.0625);
					}
					else
					{
						matrixStack.translate(15 * 0.0625, 0, 15 * 0.0625);
						matrixStack.mulPose(Axis.YP.rotationDegrees( -angle ));
						matrixStack.translate(-15 * 0.0625, 0, -15 * 0.0625);
					}
				break;
				// Any other facing draws both doors unrotated.
				default: // IGNORE
			}

			this.renderModel(matrixStack, buffer, bs, tile.getLevel(), tile.getBlockPos(), combinedLight, combinedOverlay, tile.getDoorModelData(flip));
			matrixStack.popPose();
		}

		super.render(tile, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
	}
}
