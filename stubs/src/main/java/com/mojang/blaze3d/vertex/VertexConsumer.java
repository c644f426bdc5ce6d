// Stand-in for Minecraft 1.21.1 (com.mojang.blaze3d.vertex.VertexConsumer): the vertex sink; a test may implement it to see what is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.block.model.BakedQuad;

public interface VertexConsumer
{
	VertexConsumer addVertex(float x, float y, float z);

	VertexConsumer setColor(int r, int g, int b, int a);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setUv1(int u, int v);

	VertexConsumer setUv2(int u, int v);

	VertexConsumer setNormal(float x, float y, float z);

	default VertexConsumer setColor(float r, float g, float b, float a)
	{
		return this.setColor((int)(r * 255F), (int)(g * 255F), (int)(b * 255F), (int)(a * 255F));
	}

	default VertexConsumer setLight(int packedLight)
	{
		return this.setUv2(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
	}

	default VertexConsumer setOverlay(int packedOverlay)
	{
		return this.setUv1(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
	}

	default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z)
	{
		Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
		return this.addVertex(v.x(), v.y(), v.z());
	}

	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z)
	{
		return this.addVertex(pose.pose(), x, y, z);
	}

	default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z)
	{
		Vector3f v = pose.transformNormal(x, y, z, new Vector3f());
		return this.setNormal(v.x(), v.y(), v.z());
	}

	/**
	 * Four vertices per quad, read from the quad's vertex data (8 ints a vertex: x, y, z, colour,
	 * u, v, light, normal).
	 */
	default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int packedLight, int packedOverlay)
	{
		int[] data = quad.getVertices();
		Vector3f normal = new Vector3f(quad.getDirection().getStepX(), quad.getDirection().getStepY(), quad.getDirection().getStepZ());

		// Only position and UV are read from each 8-int vertex; the baked colour, light and normal
		// ints are ignored. NeoForge also merges each vertex's baked light into packedLight, which
		// this stub does not do.
		for (int i = 0; i + 8 <= data.length; i += 8)
		{
			this.addVertex(pose, Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2])).setColor(r, g, b, a)
				.setUv(Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5])).setOverlay(packedOverlay).setLight(packedLight).setNormal(pose, normal.x(), normal.y(), normal.z());
		}
	}
}
