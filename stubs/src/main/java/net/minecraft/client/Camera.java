// Stand-in for Minecraft 1.21.1 (net.minecraft.client.Camera): placed at an entity's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera
{
	private Vec3 position = Vec3.ZERO;

	public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick)
	{
		// No interpolation or third-person offset, unlike Minecraft.
		this.position = new Vec3(entity.getX(), entity.getEyeY(), entity.getZ());
	}

	public Vec3 getPosition()
	{
		return this.position;
	}
}
