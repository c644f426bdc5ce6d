// Stand-in for Minecraft 1.21.1 (net.minecraft.world.phys.AABB): plain, only what the mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB
{
	public final double minX;
	public final double minY;
	public final double minZ;
	public final double maxX;
	public final double maxY;
	public final double maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2)
	{ this.minX = Math.min(x1, x2); this.minY = Math.min(y1, y2); this.minZ = Math.min(z1, z2); this.maxX = Math.max(x1, x2); this.maxY = Math.max(y1, y2); this.maxZ = Math.max(z1, z2); }
	public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }

	public AABB inflate(double x, double y, double z) { return new AABB(this.minX - x, this.minY - y, this.minZ - z, this.maxX + x, this.maxY + y, this.maxZ + z); }
	public AABB inflate(double d) { return this.inflate(d, d, d); }
	public AABB deflate(double d) { return this.inflate(-d); }
	public AABB move(double x, double y, double z) { return new AABB(this.minX + x, this.minY + y, this.minZ + z, this.maxX + x, this.maxY + y, this.maxZ + z); }
	public AABB move(BlockPos p) { return this.move(p.getX(), p.getY(), p.getZ()); }
	public AABB expandTowards(double x, double y, double z)
	{ return new AABB(x < 0 ? this.minX + x : this.minX, y < 0 ? this.minY + y : this.minY, z < 0 ? this.minZ + z : this.minZ, x > 0 ? this.maxX + x : this.maxX, y > 0 ? this.maxY + y : this.maxY, z > 0 ? this.maxZ + z : this.maxZ); }
	public boolean intersects(AABB o) { return this.intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ); }
	public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) { return this.minX < x2 && this.maxX > x1 && this.minY < y2 && this.maxY > y1 && this.minZ < z2 && this.maxZ > z1; }
	public boolean contains(double x, double y, double z) { return x >= this.minX && x < this.maxX && y >= this.minY && y < this.maxY && z >= this.minZ && z < this.maxZ; }
	public boolean contains(Vec3 v) { return this.contains(v.x, v.y, v.z); }
	/**
	 * Compares with ==, so 0.0 equals -0.0 and NaN never matches, unlike Minecraft, which uses
	 * Double.compare.
	 */
	@Override public boolean equals(Object o) { return o instanceof AABB a && a.minX == this.minX && a.minY == this.minY && a.minZ == this.minZ && a.maxX == this.maxX && a.maxY == this.maxY && a.maxZ == this.maxZ; }
	@Override public int hashCode() { return java.util.Objects.hash(this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ); }
	@Override public String toString() { return "AABB[" + this.minX + ", " + this.minY + ", " + this.minZ + "] -> [" + this.maxX + ", " + this.maxY + ", " + this.maxZ + "]"; }
}
