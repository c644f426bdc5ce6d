// Stand-in for Minecraft 1.21.1 (net.minecraft.core.Vec3i): plain, only what the mod calls.
package net.minecraft.core;

import com.google.common.base.MoreObjects;

public class Vec3i implements Comparable<Vec3i>
{
	private int x;
	private int y;
	private int z;

	public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

	public int getX() { return this.x; }
	public int getY() { return this.y; }
	public int getZ() { return this.z; }

	@Override public boolean equals(Object o) { return this == o || o instanceof Vec3i v && v.getX() == this.x && v.getY() == this.y && v.getZ() == this.z; }
	@Override public int hashCode() { return (this.y + this.z * 31) * 31 + this.x; }
	@Override public int compareTo(Vec3i o) { return this.y != o.getY() ? this.y - o.getY() : this.z != o.getZ() ? this.z - o.getZ() : this.x - o.getX(); }
	@Override public String toString() { return MoreObjects.toStringHelper(this).add("x", this.x).add("y", this.y).add("z", this.z).toString(); }
}
