package dallelin.multistorage.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import dallelin.multistorage.common.entity.EntityMultiStackBundle;

/**
 * Draws a bundle as a small turning ring of its display stacks, bobbing like a dropped item,
 * with the owner's name above it while the bundle is reserved.
 */
public class RenderMultiStackBundle extends EntityRenderer<EntityMultiStackBundle>
{
	public static final EntityRendererProvider<EntityMultiStackBundle> INSTANCE = RenderMultiStackBundle::new;

	private final ItemRenderer itemRenderer;

	public RenderMultiStackBundle(EntityRendererProvider.Context context)
	{
		super(context);
		this.itemRenderer = context.getItemRenderer();
		this.shadowRadius = 0.2F;
	}

	@Override
	public void render(EntityMultiStackBundle entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight)
	{
		int count = Math.min(entity.getTotalStackCount(), entity.getDisplayStackCount());
		// getRotation is in radians and grows by one every 20 ticks.
		float rotation = entity.getRotation(partialTicks);
		float bob = Mth.sin(rotation * 2.0F) * 0.05F + 0.15F;

		for (int index = 0; index < count; index++)
		{
			ItemStack stack = entity.getStack(index);
			if (stack.isEmpty()) continue;

			// The stacks share a ring, each one step further round and a little higher.
			float angle = rotation + index * Mth.TWO_PI / count;
			float radius = count > 1 ? 0.15F : 0.0F;

			matrixStack.pushPose();
			matrixStack.translate(Mth.cos(angle) * radius, bob + index * 0.02F, Mth.sin(angle) * radius);
			matrixStack.mulPose(Axis.YP.rotation(rotation));
			matrixStack.scale(0.6F, 0.6F, 0.6F);
			this.itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY, matrixStack, buffer, entity.level(), entity.getId() + index);
			matrixStack.popPose();
		}

		if (entity.getOwnerReserve() > 0) this.renderNameTag(entity, entity.getOwnerName(), matrixStack, buffer, packedLight, partialTicks);

		super.render(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(EntityMultiStackBundle entity)
	{
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
