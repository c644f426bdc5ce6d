// Stand-in for Minecraft 1.21.1 (net.minecraft.world.phys.shapes.VoxelShape): plain, only what the mod calls.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

/** A block-local shape: a union of boxes. */
public class VoxelShape
{
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

	public boolean isEmpty() { return this.boxes.isEmpty(); }
	public List<AABB> toAabbs() { return this.boxes; }
	@Override public boolean equals(Object o) { return o instanceof VoxelShape v && v.boxes.equals(this.boxes); }
	@Override public int hashCode() { return this.boxes.hashCode(); }
	@Override public String toString() { return "VoxelShape" + this.boxes; }
}
