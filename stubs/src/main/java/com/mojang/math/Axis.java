// Stand-in for Minecraft 1.21.1 (com.mojang.math.Axis): rotations about the six axis directions (JOML quaternions).
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis
{
	Axis XP = r -> new Quaternionf().rotationX(r);
	Axis YP = r -> new Quaternionf().rotationY(r);
	Axis ZP = r -> new Quaternionf().rotationZ(r);

	Quaternionf rotation(float radians);

	default Quaternionf rotationDegrees(float degrees)
	{
		return this.rotation(degrees * ((float)Math.PI / 180F));
	}
}
