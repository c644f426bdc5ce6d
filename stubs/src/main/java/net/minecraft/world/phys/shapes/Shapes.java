// Stand-in for Minecraft 1.21.1 (net.minecraft.world.phys.shapes.Shapes): plain, only what the mod calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes
{
	private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
	private static final VoxelShape EMPTY = new VoxelShape(List.of());

	public static VoxelShape block() { return BLOCK; }
	public static VoxelShape empty() { return EMPTY; }
	/**
	 * Inverted bounds give an empty shape here, while Minecraft's Shapes.box throws
	 * IllegalArgumentException when a minimum exceeds its maximum.
	 */
	public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return create(x1, y1, z1, x2, y2, z2); }
	public static VoxelShape create(double x1, double y1, double z1, double x2, double y2, double z2)
	{
		if (x1 == 0 && y1 == 0 && z1 == 0 && x2 == 1 && y2 == 1 && z2 == 1) return BLOCK;
		return x1 >= x2 || y1 >= y2 || z1 >= z2 ? EMPTY : new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
	}
	public static VoxelShape or(VoxelShape first, VoxelShape... others)
	{
		List<AABB> all = new ArrayList<>(first.toAabbs());
		for (VoxelShape s : others) all.addAll(s.toAabbs());
		return all.size() == 1 && all.get(0).equals(BLOCK.toAabbs().get(0)) ? BLOCK : new VoxelShape(all);
	}

}
