/*
 * Base renderer for upgradeable storage blocks. When the local player sneaks while holding an
 * upgrade item in either hand, or a wrench in the off hand, it draws a stained glass shell
 * slightly larger than the block. The shell's colour shows either the upgrade outcome or the
 * current storage level. Subclasses draw their moving parts first and then call this render. They
 * also reuse renderModel, which draws any block state layer by layer through the platform client
 * services.
 */
package dallelin.multistorage.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.core.client.model.data.RenderData;
import dallelin.core.common.ToolHelper;
import dallelin.core.platform.Services;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.item.ItemUpgrade;

@SuppressWarnings("deprecation")
public class RenderUpgradeable<T extends BlockEntity> implements BlockEntityRenderer<T>
{
	@SuppressWarnings({"resource","null"})
	@Override
	public void render(T tile, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay)
	{
		Player player = Minecraft.getInstance().player;
		// With no local player, or when the player is not sneaking, nothing is drawn.
		if (player == null || !player.isShiftKeyDown()) return;
		Item item = null;
		boolean canWrench = false;

		// InteractionHand.values() lists the main hand before the off hand, and an upgrade in
		// either hand is found before the wrench check. Item is reset to null on every other path,
		// so a non-upgrade item never reaches the cast below.
		for (InteractionHand hand: InteractionHand.values())
		{
			ItemStack stack = player.getItemInHand(hand);
			item = stack.getItem();
			if (item instanceof ItemUpgrade) break;

			// Wrenches count only in the off hand; a wrench in the main hand leads to no
			// highlight.
			if (hand == InteractionHand.OFF_HAND && ToolHelper.isWrench(stack))
			{
				canWrench = true;
				item = null;
				break;
			}

			item = null;
		}

		if (item != null || canWrench)
		{
			BlockState bs = tile.getBlockState();
			Block block = bs.getBlock();
			// Blocks that do not implement IStorageLevel get no shell.
			if (!(block instanceof IStorageLevel)) return;

			BlockState highlight = null;

			if (item != null)
			{
				// The upgrade's level is checked against this block state: SUCCESS gives lime,
				// HOLD orange, FAIL red, and any other result white.
				switch (((IStorageLevel)block).isUpgrade(bs, ((ItemUpgrade)item).getLevel()))
				{
					case SUCCESS:
						highlight = Blocks.LIME_STAINED_GLASS.defaultBlockState();
					break;
					case HOLD:
						highlight = Blocks.ORANGE_STAINED_GLASS.defaultBlockState();
					break;
					case FAIL:
						highlight = Blocks.RED_STAINED_GLASS.defaultBlockState();
					break;
					default:
						highlight = Blocks.WHITE_STAINED_GLASS.defaultBlockState();
					break;
				}
			}
			else
				highlight = ((IStorageLevel)block).getStorageLevel(bs).getHighlight();

			matrixStack.pushPose();
			// The scale is applied before the translate, so a model coordinate x maps to (x -
			// 0.025) * 1.05. The block's 0 to 1 therefore spans -0.02625 to 1.02375 horizontally,
			// and 0.0098 to 0.9898 vertically.
			float scaleHor = 1.05F, scaleVer = 0.98F;
			matrixStack.scale(scaleHor, scaleVer, scaleHor);
			matrixStack.translate(-0.025, 0.01F, -0.025);
			this.renderModel(matrixStack, buffer, highlight, tile.getLevel(), tile.getBlockPos(), combinedLight, combinedOverlay, null);
			matrixStack.popPose();
		}
	}

	/**
	 * Shared by this class and its subclasses. A null render data becomes RenderData.EMPTY, and a
	 * block with no model is skipped. Otherwise the state is tesselated once for each layer the
	 * platform reports for the model. One RandomSource serves both the layer query and every
	 * tesselation call.
	 */
	final void renderModel(PoseStack matrixStack, MultiBufferSource buffer, BlockState state, Level world, BlockPos pos, int combinedLight, int combinedOverlay, RenderData renderData)
	{
		BlockRenderDispatcher brd = Minecraft.getInstance().getBlockRenderer();
		if (renderData == null) renderData = RenderData.EMPTY;
		BakedModel model = brd.getBlockModel(state);
		if (model == null) return;
		RandomSource rand = RandomSource.create();

		for (RenderType layer: Services.CLIENT.getLayers(model, state, rand, renderData))
		{
			Services.CLIENT.tesselateBlock(brd.getModelRenderer(), world, model, state, pos, matrixStack, buffer.getBuffer(layer), false, rand, combinedLight, combinedOverlay, renderData, layer);
		}
	}
}
