// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.entity.EntityRenderDispatcher): finds an entity's renderer by its type and runs it.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher
{
	private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity)
	{
		return (EntityRenderer<? super T>)this.renderers.get(entity.getType());
	}

	/**
	 * Only translates and renders; Minecraft also applies the render offset, draws shadow and
	 * fire, and turns exceptions into crash reports.
	 */
	public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight)
	{
		EntityRenderer<? super E> renderer = this.getRenderer(entity);
		if (renderer == null) return;
		poseStack.pushPose();
		poseStack.translate(x, y, z);
		renderer.render(entity, rotationYaw, partialTick, poseStack, buffer, packedLight);
		poseStack.popPose();
	}

	public Map<EntityType<?>, EntityRenderer<?>> getRenderers()
	{
		return this.renderers;
	}

	public void onResourceManagerReload(EntityRendererProvider.Context context)
	{
		this.renderers = EntityRenderers.createEntityRenderers(context);
	}
}
