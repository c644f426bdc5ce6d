// Stand-in for Minecraft 1.21.1 (net.minecraft.world.phys.Vec3): plain, only what the mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;

public class Vec3 implements net.minecraft.core.Position
{
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

	public static Vec3 atCenterOf(Vec3i v) { return new Vec3(v.getX() + 0.5, v.getY() + 0.5, v.getZ() + 0.5); }
	public static Vec3 atLowerCornerOf(Vec3i v) { return new Vec3(v.getX(), v.getY(), v.getZ()); }
	public static Vec3 directionFromRotation(float xRot, float yRot)
	{
		// Uses double Math.sin and Math.cos, where Minecraft uses float Mth lookups, so results
		// can differ slightly.
		double cy = Math.cos(-yRot * Mth.DEG_TO_RAD - Math.PI), sy = Math.sin(-yRot * Mth.DEG_TO_RAD - Math.PI), cx = -Math.cos(-xRot * Mth.DEG_TO_RAD), sx = Math.sin(-xRot * Mth.DEG_TO_RAD);
		return new Vec3(sy * cx, sx, cy * cx);
	}

	public double x() { return this.x; }
	public double y() { return this.y; }
	public double z() { return this.z; }
	public Vec3 add(double dx, double dy, double dz) { return new Vec3(this.x + dx, this.y + dy, this.z + dz); }
	public Vec3 add(Vec3 v) { return this.add(v.x, v.y, v.z); }
	public Vec3 subtract(double dx, double dy, double dz) { return this.add(-dx, -dy, -dz); }
	public Vec3 subtract(Vec3 v) { return this.subtract(v.x, v.y, v.z); }
	public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(this.x * fx, this.y * fy, this.z * fz); }
	public Vec3 scale(double f) { return this.multiply(f, f, f); }
	public double dot(Vec3 v) { return this.x * v.x + this.y * v.y + this.z * v.z; }
	public double lengthSqr() { return this.x * this.x + this.y * this.y + this.z * this.z; }
	public double horizontalDistanceSqr() { return this.x * this.x + this.z * this.z; }
	/**
	 * Compares with ==, unlike Minecraft's Double.compare, so -0.0 equals 0.0 here.
	 */
	@Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == this.x && v.y == this.y && v.z == this.z; }
	@Override public int hashCode() { return Double.hashCode(this.x) * 961 + Double.hashCode(this.y) * 31 + Double.hashCode(this.z); }
	@Override public String toString() { return "(" + this.x + ", " + this.y + ", " + this.z + ")"; }
}
