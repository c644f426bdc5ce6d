// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.Rotation): plain, only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;

public enum Rotation implements StringRepresentable
{
	NONE("none"), CLOCKWISE_90("clockwise_90"), CLOCKWISE_180("180"), COUNTERCLOCKWISE_90("counterclockwise_90");

	private final String id;
	Rotation(String id) { this.id = id; }

	public Direction rotate(Direction d)
	{
		if (d.getAxis() == Direction.Axis.Y) return d;
		return switch (this) { case CLOCKWISE_90 -> d.getClockWise(); case CLOCKWISE_180 -> d.getOpposite(); case COUNTERCLOCKWISE_90 -> d.getCounterClockWise(); default -> d; };
	}
	@Override public String getSerializedName() { return this.id; }
}
