// Stand-in for Minecraft 1.21.1 (net.minecraft.core.Direction): plain, only what the mod calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.phys.Vec3;

public enum Direction implements StringRepresentable
{
	DOWN(0, 1, -1, "down", AxisDirection.NEGATIVE, Axis.Y, 0, -1, 0),
	UP(1, 0, -1, "up", AxisDirection.POSITIVE, Axis.Y, 0, 1, 0),
	NORTH(2, 3, 2, "north", AxisDirection.NEGATIVE, Axis.Z, 0, 0, -1),
	SOUTH(3, 2, 0, "south", AxisDirection.POSITIVE, Axis.Z, 0, 0, 1),
	WEST(4, 5, 1, "west", AxisDirection.NEGATIVE, Axis.X, -1, 0, 0),
	EAST(5, 4, 3, "east", AxisDirection.POSITIVE, Axis.X, 1, 0, 0);

	private static final Direction[] BY_2D = { SOUTH, WEST, NORTH, EAST };
	private final int data3d;
	private final int oppositeIndex;
	private final int data2d;
	private final String name;
	private final AxisDirection axisDirection;
	private final Axis axis;
	private final Vec3i normal;

	Direction(int data3d, int opposite, int data2d, String name, AxisDirection ad, Axis axis, int x, int y, int z)
	{ this.data3d = data3d; this.oppositeIndex = opposite; this.data2d = data2d; this.name = name; this.axisDirection = ad; this.axis = axis; this.normal = new Vec3i(x, y, z); }

	public int get3DDataValue() { return this.data3d; }
	public int get2DDataValue() { return this.data2d; }
	public Direction getOpposite() { return values()[this.oppositeIndex]; }
	public Axis getAxis() { return this.axis; }
	public AxisDirection getAxisDirection() { return this.axisDirection; }
	public int getStepX() { return this.normal.getX(); }
	public int getStepY() { return this.normal.getY(); }
	public int getStepZ() { return this.normal.getZ(); }
	public Vec3i getNormal() { return this.normal; }
	public String getName() { return this.name; }
	@Override public String getSerializedName() { return this.name; }
	@Override public String toString() { return this.name; }

	public Direction getClockWise()
	{
		return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this); };
	}
	public Direction getCounterClockWise() { return this.getClockWise().getOpposite(); }

	/**
	 * Negative values wrap with floorMod here, so -1 gives EAST; Minecraft takes the absolute
	 * remainder, so -1 gives UP there, and likewise WEST rather than EAST in from2DDataValue.
	 */
	public static Direction from3DDataValue(int v) { return values()[Math.floorMod(v, 6)]; }
	public static Direction from2DDataValue(int v) { return BY_2D[Math.floorMod(v, 4)]; }
	public static Direction fromYRot(double rot) { return from2DDataValue((int) Math.floor(rot / 90.0 + 0.5) & 3); }
	public static Direction getNearest(double x, double y, double z)
	{
		// Starting from negative infinity, a zero vector gives DOWN, the first value, here;
		// Minecraft starts from Float.MIN_VALUE and so returns NORTH for it.
		Direction best = NORTH; double max = Double.NEGATIVE_INFINITY;
		for (Direction d : values()) { double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ(); if (dot > max) { max = dot; best = d; } }
		return best;
	}
	public static Direction getNearest(Vec3 v) { return getNearest(v.x, v.y, v.z); }

	public enum Axis implements StringRepresentable, Predicate<Direction>
	{
		X("x"), Y("y"), Z("z");

		private final String name;
		Axis(String name) { this.name = name; }
		public boolean isHorizontal() { return this != Y; }
		@Override public String getSerializedName() { return this.name; }
		@Override public String toString() { return this.name; }
		@Override public boolean test(Direction d) { return d != null && d.getAxis() == this; }
		public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
	}

	public enum AxisDirection
	{
		POSITIVE, NEGATIVE
	}

	public enum Plane implements Iterable<Direction>, Predicate<Direction>
	{
		HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

		private final Direction[] faces;
		Plane(Direction... faces) { this.faces = faces; }
		@Override public boolean test(Direction d) { return d != null && Arrays.asList(this.faces).contains(d); }
		@Override public Iterator<Direction> iterator() { return Arrays.asList(this.faces).iterator(); }
	}
}
