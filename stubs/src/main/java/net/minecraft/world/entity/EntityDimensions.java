// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.EntityDimensions): plain, only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed)
{
	public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85F, false); }
	public EntityDimensions withEyeHeight(float eyeHeight) { return new EntityDimensions(this.width, this.height, eyeHeight, this.fixed); }
	public AABB makeBoundingBox(double x, double y, double z) { float w = this.width / 2; return new AABB(x - w, y, z - w, x + w, y + this.height, z + w); }
}
