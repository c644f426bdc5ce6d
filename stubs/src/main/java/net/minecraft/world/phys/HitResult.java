// Stand-in for Minecraft 1.21.1 (net.minecraft.world.phys.HitResult): plain, only what the mod calls.
package net.minecraft.world.phys;

public abstract class HitResult
{
	protected final Vec3 location;

	protected HitResult(Vec3 location) { this.location = location; }

	public Vec3 getLocation() { return this.location; }
	public abstract HitResult.Type getType();

	public enum Type { MISS, BLOCK, ENTITY }
}
