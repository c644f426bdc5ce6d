// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.MultiBufferSource): buffers by render type; the built-in source drops everything.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * BufferSource gives every render type one consumer that drops all vertices, and endBatch draws
 * nothing; vanilla buffers the geometry and renders it.
 */
public interface MultiBufferSource
{
	VertexConsumer getBuffer(RenderType renderType);

	class BufferSource implements MultiBufferSource
	{
		// Takes every vertex and keeps none.
		private static final VertexConsumer DISCARD = new VertexConsumer()
		{
			@Override
			public VertexConsumer addVertex(float x, float y, float z)
			{
				return this;
			}

			@Override
			public VertexConsumer setColor(int r, int g, int b, int a)
			{
				return this;
			}

			@Override
			public VertexConsumer setUv(float u, float v)
			{
				return this;
			}

			@Override
			public VertexConsumer setUv1(int u, int v)
			{
				return this;
			}

			@Override
			public VertexConsumer setUv2(int u, int v)
			{
				return this;
			}

			@Override
			public VertexConsumer setNormal(float x, float y, float z)
			{
				return this;
			}
		};

		@Override
		public VertexConsumer getBuffer(RenderType renderType)
		{
			return DISCARD;
		}

		public void endBatch()
		{
		}
	}
}
