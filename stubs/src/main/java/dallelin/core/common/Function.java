// Replacement for dallelin.core (the author's core library, not served anywhere): a block ray trace from a player's eyes.
package dallelin.core.common;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Function
{
	private Function() {}

	/**
	 * Walks the blocks along the look vector, cell by cell, and returns the first hit on a
	 * block's outline shape. Fluids are ignored.
	 * @param distance the reach; 0 or less uses the player's block interaction range
	 */
	public static BlockHitResult rayTrace(Player player, double distance, float partialTicks)
	{
		double reach = distance > 0D ? distance : player.blockInteractionRange();
		Vec3 from = player.getEyePosition(partialTicks);
		Vec3 to = from.add(player.getViewVector(partialTicks).scale(reach));
		return rayTrace(player.level(), from, to);
	}

	public static BlockHitResult rayTrace(Level world, Vec3 from, Vec3 to)
	{
		double dX = to.x - from.x, dY = to.y - from.y, dZ = to.z - from.z;
		int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
		int stepX = (int) Math.signum(dX), stepY = (int) Math.signum(dY), stepZ = (int) Math.signum(dZ);
		// Ray parameter (0 = from, 1 = to) at which the next cell boundary on each axis is crossed.
		double tMaxX = stepX == 0 ? Double.MAX_VALUE : (stepX > 0 ? x + 1 - from.x : from.x - x) / Math.abs(dX);
		double tMaxY = stepY == 0 ? Double.MAX_VALUE : (stepY > 0 ? y + 1 - from.y : from.y - y) / Math.abs(dY);
		double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : (stepZ > 0 ? z + 1 - from.z : from.z - z) / Math.abs(dZ);
		double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1D / Math.abs(dX);
		double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1D / Math.abs(dY);
		double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1D / Math.abs(dZ);

		for (int guard = 0; guard < 1024; guard++)
		{
			BlockPos pos = new BlockPos(x, y, z);
			BlockHitResult hit = clip(world, pos, from, dX, dY, dZ);
			if (hit != null) return hit;

			if (tMaxX <= tMaxY && tMaxX <= tMaxZ)
			{
				if (tMaxX > 1D) break;
				x += stepX;
				tMaxX += tDeltaX;
			}
			else if (tMaxY <= tMaxZ)
			{
				if (tMaxY > 1D) break;
				y += stepY;
				tMaxY += tDeltaY;
			}
			else
			{
				if (tMaxZ > 1D) break;
				z += stepZ;
				tMaxZ += tDeltaZ;
			}
		}

		return BlockHitResult.miss(to, Direction.getNearest(from.x - to.x, from.y - to.y, from.z - to.z), BlockPos.containing(to));
	}

	/**
	 * The nearest hit on the boxes of the block's shape within the segment, or null. A ray that
	 * starts inside a box hits it at once, on the face it looks out of, flagged inside.
	 */
	private static BlockHitResult clip(Level world, BlockPos pos, Vec3 from, double dX, double dY, double dZ)
	{
		VoxelShape shape = world.getBlockState(pos).getShape(world, pos);
		if (shape.isEmpty()) return null;
		double best = Double.MAX_VALUE;
		Direction bestFace = null;

		for (AABB local : shape.toAabbs())
		{
			AABB box = local.move(pos);
			double tEnter = -Double.MAX_VALUE, tExit = Double.MAX_VALUE;
			Direction face = null;
			double[] origin = { from.x, from.y, from.z }, dir = { dX, dY, dZ };
			double[] min = { box.minX, box.minY, box.minZ }, max = { box.maxX, box.maxY, box.maxZ };
			Direction[][] faces = { { Direction.WEST, Direction.EAST }, { Direction.DOWN, Direction.UP }, { Direction.NORTH, Direction.SOUTH } };
			boolean missed = false;

			for (int axis = 0; axis < 3 && !missed; axis++)
			{
				if (Math.abs(dir[axis]) < 1.0E-9D)
				{
					missed = origin[axis] < min[axis] || origin[axis] > max[axis];
					continue;
				}

				double t1 = (min[axis] - origin[axis]) / dir[axis], t2 = (max[axis] - origin[axis]) / dir[axis];
				double near = Math.min(t1, t2), far = Math.max(t1, t2);

				if (near > tEnter)
				{
					tEnter = near;
					// Entering through the low side means hitting its face from outside.
					face = faces[axis][dir[axis] > 0 ? 0 : 1];
				}

				tExit = Math.min(tExit, far);
				missed = tEnter > tExit;
			}

			if (missed || tExit < 0D || tEnter > 1D) continue;

			if (tEnter < 0D)
				return new BlockHitResult(from, Direction.getNearest(dX, dY, dZ).getOpposite(), pos, true);

			if (tEnter < best)
			{
				best = tEnter;
				bestFace = face;
			}
		}

		return bestFace == null ? null : new BlockHitResult(new Vec3(from.x + dX * best, from.y + dY * best, from.z + dZ * best), bestFace, pos, false);
	}
}
