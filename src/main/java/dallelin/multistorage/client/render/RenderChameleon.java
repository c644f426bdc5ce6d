/*
 * Renders a chameleon block entity by running the block entity renderer of the block it copies, at
 * the copied position. This happens only while BlockChameleon.startOperation grants the
 * RENDER_TILEENTITY operation, and endOperation closes it afterwards. When the operation is
 * refused, only the inherited upgrade highlight is drawn. When it is granted, creative players
 * also get that highlight afterwards.
 */
package dallelin.multistorage.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

public class RenderChameleon extends RenderUpgradeable<TileEntityChameleon>
{
	@Override
	public void render(TileEntityChameleon tile, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay)
	{
		if (BlockChameleon.startOperation(BlockChameleon.EnumAction.RENDER_TILEENTITY, tile))
		{
			// Only copied blocks that provide a block entity are looked up. Chameleon entities
			// found at the copied position are skipped, so one chameleon never draws another
			// through this path.
			if (tile.getClonedState().getBlock() instanceof EntityBlock)
			{
				BlockEntity te = tile.getLevel().getBlockEntity(tile.getClonedPos());

				if (te != null && !(te instanceof TileEntityChameleon))
				{
					BlockEntityRenderer<BlockEntity> ter = Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(te);

					if (ter != null)
					{
						try
						{ ter.render(te, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay); }
						catch (Exception e)
						{ /* Failures of the cloned block entity's renderer are ignored */ }
					}
				}
			}

			// This runs after the try block, so the operation started above is always ended, even
			// when the copied renderer throws.
			BlockChameleon.endOperation(BlockChameleon.EnumAction.RENDER_TILEENTITY, tile);

			// With the operation granted, the highlight is drawn only for creative players.
			if (Minecraft.getInstance().player.getAbilities().instabuild)
				super.render(tile, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
		}
		else
			super.render(tile, partialTicks, matrixStack, buffer, combinedLight, combinedOverlay);
	}
}
