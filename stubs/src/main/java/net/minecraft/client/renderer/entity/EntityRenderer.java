// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.entity.EntityRenderer): base of entity renderers; the base draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity>
{
	protected float shadowRadius;

	protected EntityRenderer(EntityRendererProvider.Context context)
	{
	}

	public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight)
	{
	}

	/**
	 * The name above the entity; not drawn.
	 */
	protected void renderNameTag(T entity, Component displayName, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick)
	{
	}

	public abstract ResourceLocation getTextureLocation(T entity);
}
