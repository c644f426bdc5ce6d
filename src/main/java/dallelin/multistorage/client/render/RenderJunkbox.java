/*
 * Draws a junkbox's door halves pushed out along the facing axis by their lid progress, then adds
 * the inherited upgrade highlight. The lower and upper halves are handled separately, each with
 * its own lid value, and a double slab draws both. Each half is drawn with the block state forced
 * to that slab type, using the tile's door render data.
 */
package dallelin.multistorage.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import dallelin.core.client.model.data.RenderData;
import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;

public class RenderJunkbox extends RenderUpgradeable<TileEntityJunkbox>
{
	@SuppressWarnings("null")
	@Override
	public void render(TileEntityJunkbox tile, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay)
	{
		BlockState bs = tile.getBlockState();
		// If the block has changed under the tile, the state properties below are not readable, so
		// nothing is drawn.
		if (!(bs.getBlock() instanceof BlockJunkbox)) return;
		Direction facing = bs.getValue(BlockJunkbox.FACING);
		SlabType type = bs.getValue(BlockJunkbox.TYPE);
		RenderData rd = tile.getDoorRenderData();

		// Bottom and double slabs draw the lower door, and top and double slabs draw the upper
		// one. Each half runs inside its own push and pop so its offset does not carry into the
		// other half or into the highlight.
		if (type != SlabType.TOP)
		{
			matrixStack.pushPose();

			// A lid value of 1.0 moves the door 0.7 of a block.
			float offset = tile.getLidAngle(partialTicks, false);
			offset = offset * 0.7F; // Reduce the offset
			this.setTranslation(matrixStack, facing, offset);

			this.renderModel(matrixStack, buffer, bs.setValue(BlockJunkbox.TYPE, SlabType.BOTTOM), tile.getLevel(), tile.getBlockPos(), combinedLight, combinedOverlay, rd);
			matrixStack.popPose();
		}

		if (type != SlabType.BOTTOM)
		{
			matrixStack.pushPose();

			float offset = tile.getLidAngle(partialTicks, true);
			offset = offset * 0.7F; // Reduce the offset
			this.setTranslation(matrixStack, facing, offset);

			this.renderModel(matrixStack, buffer, bs.setValue(BlockJunkbox.TYPE, SlabType.TOP), tile.getLevel(), tile.getBlockPos(), combinedLight, combinedOverlay, rd);
			matrixStack.popPose();
		}

		super.render(tile, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
	}

	/**
	 * Shifts the pose along the facing's horizontal axis. The sign is flipped for positive-axis
	 * facings; for example, an east-facing box with offset 0.7 moves by -0.7 on X, and a
	 * west-facing one moves by +0.7. Vertical facings get no translation.
	 */
	private void setTranslation(PoseStack matrixStack, Direction facing, float offset)
	{
		offset = (facing.getAxisDirection() == Direction.AxisDirection.POSITIVE) ? -offset : offset;

		switch (facing.getAxis())
		{
			case X:
				matrixStack.translate(offset, 0, 0);
			break;
			case Z:
				matrixStack.translate(0, 0, offset);
			break;
			default: // IGNORE
		}
	}
}
