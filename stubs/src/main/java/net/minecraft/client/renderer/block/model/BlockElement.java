// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.block.model.BlockElement): a box in block units (0..1) and its faces; element rotations are not read.
package net.minecraft.client.renderer.block.model;

import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.core.Direction;

public record BlockElement(float[] from, float[] to, Map<Direction, BlockElementFace> faces, boolean shade)
{
	/**
	 * The face's four corners, turned with the model rotation, on the whole sprite.
	 */
	BakedQuad bakeFace(Direction face, TextureAtlasSprite sprite, int tintIndex, BlockModelRotation rotation)
	{
		int axis = face.getStepX() != 0 ? 0 : face.getStepY() != 0 ? 1 : 2, a = (axis + 1) % 3, b = (axis + 2) % 3;
		float plane = face.getStepX() + face.getStepY() + face.getStepZ() > 0 ? this.to[axis] : this.from[axis];
		// Every face spans the whole sprite, 0..1, whatever the box's size; vanilla takes the
		// face's UVs, by default the box's own bounds.
		float[][] corners = { { this.from[a], this.from[b], 0F, 0F }, { this.from[a], this.to[b], 0F, 1F }, { this.to[a], this.to[b], 1F, 1F }, { this.to[a], this.from[b], 1F, 0F } };
		int[] vertices = new int[32];

		for (int i = 0; i < 4; i++)
		{
			float[] p = new float[3];
			p[axis] = plane;
			p[a] = corners[i][0];
			p[b] = corners[i][1];
			p = rotation.rotatePoint(p[0], p[1], p[2]);
			vertices[i * 8] = Float.floatToRawIntBits(p[0]);
			vertices[i * 8 + 1] = Float.floatToRawIntBits(p[1]);
			vertices[i * 8 + 2] = Float.floatToRawIntBits(p[2]);
			vertices[i * 8 + 3] = -1;
			vertices[i * 8 + 4] = Float.floatToRawIntBits(sprite.getU(corners[i][2]));
			vertices[i * 8 + 5] = Float.floatToRawIntBits(sprite.getV(corners[i][3]));
		}

		return new BakedQuad(vertices, tintIndex, rotation.rotate(face), sprite, this.shade);
	}
}
