// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.entity.ItemRenderer): hands an item model's quads, tinted by the item colours, to the buffers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer
{
	private static final Direction[] SIDES_AND_NULL = { Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, null };

	private final ItemModelShaper itemModelShaper;
	private final ItemColors itemColors;

	public ItemRenderer(ItemModelShaper itemModelShaper, ItemColors itemColors)
	{
		this.itemModelShaper = itemModelShaper;
		this.itemColors = itemColors;
	}

	public ItemModelShaper getItemModelShaper()
	{
		return this.itemModelShaper;
	}

	public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed)
	{
		BakedModel model = this.itemModelShaper.getItemModel(stack);
		BakedModel resolved = model.getOverrides().resolve(model, stack, level instanceof ClientLevel clientLevel ? clientLevel : null, entity, seed);
		return resolved == null ? this.itemModelShaper.getModelManager().getMissingModel() : resolved;
	}

	public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay, PoseStack poseStack, MultiBufferSource buffer, Level level, int seed)
	{
		this.renderStatic(null, stack, context, false, poseStack, buffer, level, packedLight, packedOverlay, seed);
	}

	public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, Level level, int packedLight, int packedOverlay, int seed)
	{
		if (!stack.isEmpty()) this.render(stack, context, leftHand, poseStack, buffer, packedLight, packedOverlay, this.getModel(stack, level, entity, seed));
	}

	/**
	 * No enchantment glint and no built-in entity renderer here: Minecraft draws models marked as
	 * custom renderers through the item's own renderer and adds a foil layer to glinting stacks.
	 */
	public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model)
	{
		if (stack.isEmpty()) return;
		poseStack.pushPose();
		model = model.applyTransform(context, poseStack, leftHand);
		poseStack.translate(-0.5F, -0.5F, -0.5F);

		for (BakedModel pass : model.getRenderPasses(stack, true))
			for (RenderType type : pass.getRenderTypes(stack, true)) this.renderModelLists(pass, stack, packedLight, packedOverlay, poseStack, buffer.getBuffer(type));

		poseStack.popPose();
	}

	public void renderModelLists(BakedModel model, ItemStack stack, int packedLight, int packedOverlay, PoseStack poseStack, VertexConsumer consumer)
	{
		RandomSource random = RandomSource.create();
		for (Direction side : SIDES_AND_NULL)
		{
			random.setSeed(42L);
			for (BakedQuad quad : model.getQuads(null, side, random))
			{
				int color = quad.isTinted() ? this.itemColors.getColor(stack, quad.getTintIndex()) : -1;
				consumer.putBulkData(poseStack.last(), quad, (color >> 16 & 255) / 255F, (color >> 8 & 255) / 255F, (color & 255) / 255F, 1.0F, packedLight, packedOverlay);
			}
		}
	}
}
