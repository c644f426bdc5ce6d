// Stand-in for Minecraft 1.21.1 (com.mojang.blaze3d.vertex.PoseStack): a real matrix stack on JOML, so what a renderer hands over can be read back.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PoseStack
{
	private final Deque<Pose> poseStack = new ArrayDeque<>();

	public PoseStack()
	{
		this.poseStack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
	}

	public void translate(double x, double y, double z)
	{
		this.translate((float)x, (float)y, (float)z);
	}

	public void translate(float x, float y, float z)
	{
		this.last().pose.translate(x, y, z);
	}

	public void scale(float x, float y, float z)
	{
		Pose pose = this.last();
		// Minecraft changes normals only by sign under a uniform scale, while this stub
		// inverse-scales them on every call; transformNormal always normalizes, so only the
		// direction reaches callers.
		pose.pose.scale(x, y, z);
		// Normals take the inverse scale; a zero axis leaves them alone.
		if (x != 0 && y != 0 && z != 0) pose.normal.scale(1F / x, 1F / y, 1F / z);
	}

	public void mulPose(Quaternionf rotation)
	{
		Pose pose = this.last();
		pose.pose.rotate(rotation);
		pose.normal.rotate(rotation);
	}

	public void pushPose()
	{
		this.poseStack.addLast(this.last().copy());
	}

	public void popPose()
	{
		this.poseStack.removeLast();
	}

	public Pose last()
	{
		return this.poseStack.getLast();
	}

	public static final class Pose
	{
		final Matrix4f pose;
		final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal)
		{
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f pose()
		{
			return this.pose;
		}

		public Vector3f transformNormal(float x, float y, float z, Vector3f out)
		{
			return this.normal.transform(x, y, z, out).normalize();
		}

		public Pose copy()
		{
			return new Pose(new Matrix4f(this.pose), new Matrix3f(this.normal));
		}
	}
}
