// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.block.model.ItemTransform): rotation (degrees), translation and scale of one display context.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ItemTransform
{
	public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

	public final Vector3f rotation;
	public final Vector3f translation;
	public final Vector3f scale;

	public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale)
	{
		this.rotation = new Vector3f(rotation);
		this.translation = new Vector3f(translation);
		this.scale = new Vector3f(scale);
	}

	/**
	 * The left hand mirrors X: translation x, rotation y and z change sign.
	 */
	public void apply(boolean leftHand, PoseStack poseStack)
	{
		if (this == NO_TRANSFORM) return;
		float sign = leftHand ? -1.0F : 1.0F;
		poseStack.translate(sign * this.translation.x(), this.translation.y(), this.translation.z());
		poseStack.mulPose(new Quaternionf().rotationXYZ(this.rotation.x() * ((float)Math.PI / 180F), sign * this.rotation.y() * ((float)Math.PI / 180F), sign * this.rotation.z() * ((float)Math.PI / 180F)));
		poseStack.scale(this.scale.x(), this.scale.y(), this.scale.z());
	}
}
