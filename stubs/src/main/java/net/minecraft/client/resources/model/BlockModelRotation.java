// Stand-in for Minecraft 1.21.1 (net.minecraft.client.resources.model.BlockModelRotation): the 16 blockstate rotations, in quarter turns about X then Y.
package net.minecraft.client.resources.model;

import net.minecraft.core.Direction;

public enum BlockModelRotation implements ModelState
{
	X0_Y0(0, 0), X0_Y90(0, 90), X0_Y180(0, 180), X0_Y270(0, 270),
	X90_Y0(90, 0), X90_Y90(90, 90), X90_Y180(90, 180), X90_Y270(90, 270),
	X180_Y0(180, 0), X180_Y90(180, 90), X180_Y180(180, 180), X180_Y270(180, 270),
	X270_Y0(270, 0), X270_Y90(270, 90), X270_Y180(270, 180), X270_Y270(270, 270);

	private final int xSteps, ySteps;

	BlockModelRotation(int x, int y)
	{
		this.xSteps = x / 90;
		this.ySteps = y / 90;
	}

	public static BlockModelRotation by(int x, int y)
	{
		return values()[Math.floorMod(x / 90, 4) * 4 + Math.floorMod(y / 90, 4)];
	}

	/**
	 * As blockstate files mean it: x=90 turns north to down, y=90 turns north to east.
	 */
	public Direction rotate(Direction direction)
	{
		float[] v = this.rotateVector(direction.getStepX(), direction.getStepY(), direction.getStepZ());
		for (Direction d : Direction.values())
			if (d.getStepX() == Math.round(v[0]) && d.getStepY() == Math.round(v[1]) && d.getStepZ() == Math.round(v[2])) return d;
		return direction;
	}

	/**
	 * Turns a point of the unit block about its centre.
	 */
	public float[] rotatePoint(float x, float y, float z)
	{
		float[] v = this.rotateVector(x - 0.5F, y - 0.5F, z - 0.5F);
		return new float[] { v[0] + 0.5F, v[1] + 0.5F, v[2] + 0.5F };
	}

	private float[] rotateVector(float x, float y, float z)
	{
		for (int i = 0; i < this.xSteps; i++)
		{
			float t = y;
			y = z;
			z = -t;
		}

		for (int i = 0; i < this.ySteps; i++)
		{
			float t = x;
			x = -z;
			z = t;
		}

		return new float[] { x, y, z };
	}
}
