/*
 * Builds, opens and dismantles multiblock vaults made of a door controller, door filler blocks and
 * a hollow shell of IVaultWall tiles. canPlaceDoor picks a 2x2 or 3x3 door that fits the frame in
 * front of the player. onDoorPlaced fills in the door, scans outward for the shell, stores its
 * bounds as a colon-separated string on the controller and links the shell tiles to the door
 * through setBlockData. Filler tiles keep the controller position in location, so onBlockActivated
 * and processAction first resolve a clicked part to the controller before checking vaultAccess.
 * Entries, exits, vault creation and access changes go to vaultLog, which appends to a per-vault
 * text file that getSaveFile rotates by size.
 */
package dallelin.multistorage.common.block;

import com.google.common.base.Strings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;
import org.apache.commons.lang3.BooleanUtils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import dallelin.core.client.Localization;
import dallelin.core.common.Function;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.Settings;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.misc.UUIDHelper;
import dallelin.multistorage.common.tileentity.IVaultWall;
import dallelin.multistorage.common.tileentity.TileEntityVaultDoor;

public class VaultHelper
{
	/**
	 * Returns the door's collision box relative to pos. The clicked part's location leads to the
	 * controller, whose facing and type give a slab one block thick and 2 or 3 blocks wide and
	 * high, starting at the controller corner. Any failed lookup or cast is swallowed and leaves
	 * the full unit cube. Example: a 2x2 door facing NORTH with its controller at (10,64,5), asked
	 * for pos (11,65,5), gives (-1,-1,0)-(1,1,1).
	 */
	static AxisAlignedBB getBlockBounds(IBlockAccess world, BlockPos pos)
	{
		// Order is minX, minY, minZ, maxX, maxY, maxZ, matching the AxisAlignedBB constructor
		// below.
		double[] bounds = {0D, 0D, 0D, 1D, 1D, 1D};
		BlockPos start = null;
		boolean by3 = false;
		EnumFacing facing = EnumFacing.NORTH;

		try
		{
			TileEntityVaultDoor baseTile = (TileEntityVaultDoor) world.func_175625_s(pos);
			TileEntityVaultDoor doorTile = (TileEntityVaultDoor) world.func_175625_s(baseTile.location);
			by3 = (doorTile.vaultDoorType == TileEntityVaultDoor.EnumDoorPart.CONTROLLER_3X);
			facing = doorTile.direction;
			start = doorTile.func_174877_v();
		}
		catch (Exception e) { }

		if (start != null && facing != null)
		{
			bounds[1] = start.func_177956_o() - pos.func_177956_o();
			bounds[4] = bounds[1] + (by3 ? 3 : 2);

			switch (facing)
			{
			case NORTH:
				bounds[2] = start.func_177952_p() - pos.func_177952_p();
				bounds[0] = start.func_177958_n() - pos.func_177958_n();
				bounds[5] = bounds[2] + 1D;
				bounds[3] = bounds[0] + (by3 ? 3 : 2);
				break;
			case EAST:
				bounds[0] = start.func_177958_n() - pos.func_177958_n();
				bounds[2] = start.func_177952_p() - pos.func_177952_p();
				bounds[3] = bounds[0] + 1D;
				bounds[5] = bounds[2] + (by3 ? 3 : 2);
				break;
			// SOUTH and WEST doors grow toward negative x or z from the controller, mirroring the
			// -sxz offsets in doorBlocks. The far edge is therefore fixed first and the near edge
			// is derived from it.
			case SOUTH:
				bounds[2] = start.func_177952_p() - pos.func_177952_p();
				bounds[3] = start.func_177958_n() - pos.func_177958_n() + 1;
				bounds[5] = bounds[2] + 1D;
				bounds[0] = bounds[3] - (by3 ? 3 : 2);
				break;
			case WEST:
				bounds[0] = start.func_177958_n() - pos.func_177958_n();
				bounds[5] = start.func_177952_p() - pos.func_177952_p() + 1;
				bounds[3] = bounds[0] + 1D;
				bounds[2] = bounds[5] - (by3 ? 3: 2);
				break;
			default: break;
			}
		}

		return new AxisAlignedBB(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
	}

	/**
	 * Handles a click on any door part and always returns true, so the click counts as handled
	 * even when nothing happens. An editor who passes func_70093_af gets GUI 0 opened at the
	 * controller. Otherwise, when the player's world has field_72995_K false, the player is moved
	 * past the controller to the other side of the door and the crossing is logged.
	 */
	static boolean onBlockActivated(TileEntityVaultDoor doorTile, EntityPlayer player)
	{
		if (doorTile.location != doorTile.func_174877_v()) // Not the controller, look it up
		{
			TileEntity otherTile = doorTile.func_145831_w().func_175625_s(doorTile.location);
			if (!(otherTile instanceof TileEntityVaultDoor)) { return true; } // invalid tile
			else { doorTile = (TileEntityVaultDoor) otherTile; } // This is now the base block
		}

		int dX = doorTile.location.func_177958_n();
		int dY = doorTile.location.func_177956_o();
		int dZ = doorTile.location.func_177952_p();

		if (player.func_70093_af() && doorTile.vaultAccess.canEditVault(player))
		{
			player.openGui(MultiStorage.INSTANCE, 0, player.field_70170_p, dX, dY, dZ);
		}
		else if (!player.field_70170_p.field_72995_K)
		{
			// Access is only checked for entering. Leaving is allowed to anyone, so a player
			// without use rights can still be let out.
			boolean noEntry = !doorTile.vaultAccess.canUseVault(player);
			String inout = "";
			EnumFacing facing = doorTile.direction;

			// The interior lies on the side the door faces. For a SOUTH door, a player with
			// field_70161_v below dZ is moved to dZ + 1.5, into the vault, and that move is
			// refused without use rights; the opposite move is a leave.
			switch (facing)
			{
			case NORTH:
			case SOUTH:
				if (player.field_70161_v < dZ)
				{
					if (facing == EnumFacing.SOUTH && noEntry) { return true; }
					player.func_70634_a(dX + 0.5D, dY, dZ + 1.5D);
					inout = (facing == EnumFacing.SOUTH ? "enter": "leave");
				}
				else
				{
					if (facing == EnumFacing.NORTH && noEntry) { return true; }
					player.func_70634_a(dX + 0.5D, dY, dZ - 0.5D);
					inout = (facing == EnumFacing.NORTH ? "enter": "leave");
				}
				break;
			case EAST:
			case WEST:
				if (player.field_70165_t < dX)
				{
					if (facing == EnumFacing.EAST && noEntry) { return true; }
					player.func_70634_a(dX + 1.5D, dY, dZ + 0.5D);
					inout = (facing == EnumFacing.EAST ? "enter": "leave");
				}
				else
				{
					if (facing == EnumFacing.WEST && noEntry) { return true; }
					player.func_70634_a(dX - 0.5D, dY, dZ + 0.5D);
					inout = (facing == EnumFacing.WEST ? "enter": "leave");
				}
				break;
			default: break;
			}

			// && binds tighter than ||, so each direction is logged only when its own setting is
			// on. A refused entry has already returned and is never logged.
			if (inout.equalsIgnoreCase("enter") && Settings.INSTANCE.logEntry || inout.equalsIgnoreCase("leave") && Settings.INSTANCE.logExit)
				vaultLog(doorTile, player, Localization.get("info.multistorage.vault.door." + inout + ".txt"), false);
		}

		return true;
	}

	/**
	 * Any IVaultWall passes, except an active door tile whose owner differs from the builder,
	 * which yields DOOR. Anything else, including null, yields WALL.
	 */
	private static BuildError isUsableAsWall(TileEntity tile, UUID owner)
	{
		if (tile instanceof IVaultWall)
		{
			if (tile instanceof TileEntityVaultDoor)
			{
				TileEntityVaultDoor doorTile = (TileEntityVaultDoor) tile;
				if (doorTile.isActive()) { if (!doorTile.vaultAccess.getOwnerId().equals(owner)) { return BuildError.DOOR; } }
			}

			return BuildError.NONE;
		}

		return BuildError.WALL;
	}

	/**
	 * Frame cells around a new door must be shell material but not another door part.
	 */
	private static boolean isUsableAsFrame(TileEntity tile)
	{
		return (tile instanceof IVaultWall && !(tile instanceof TileEntityVaultDoor));
	}

	/**
	 * Rows are y offsets -1..2 and columns horizontal offsets -1..2 from the controller, so the
	 * door opening is framed on all four sides.
	 */
	private static byte[][] doorMap2x = new byte[][] { // 1 == Wall, 0 == Door, -1 == Controller
		{ 1,  1,  1,  1},
		{ 1, -1,  0,  1},
		{ 1,  0,  0,  1},
		{ 1,  1,  1,  1}
	};

	/**
	 * Same layout for a 3x3 door, with offsets -1..3.
	 */
	private static byte[][] doorMap3x = new byte[][] { // 1 == Wall, 0 == Door, -1 == Controller
		{ 1,  1,  1,  1,  1},
		{ 1, -1,  0,  0,  1},
		{ 1,  0,  0,  0,  1},
		{ 1,  0,  0,  0,  1},
		{ 1,  1,  1,  1,  1}
	};

	/**
	 * Returns the door size that fits at pos for the player's facing, trying 2 before 3, or 0 when
	 * neither fits or the player is null. Door cells must pass func_175623_d and frame cells must
	 * pass isUsableAsFrame; the first failing cell abandons that size. Example: facing EAST, the
	 * 2x2 map cell at sy 1, sxz 2 is a frame cell checked at pos + (0, 1, 2).
	 */
	public static byte canPlaceDoor(World world, BlockPos pos, EntityPlayer player)
	{
		if (player == null) { return 0; }
		EnumFacing facing = player.func_174811_aO();
		BlockPos temp = pos;

		for (byte pass = 0; pass < 2; pass++)
		{
			byte size = (byte) (pass == 0 ? 2 : 3);
			boolean doorValid = true;

			search:
			for (byte sy = -1; sy <= size; sy++)
				for (byte sxz = -1; sxz <= size; sxz++)
				{
					// Indices are shifted by one because the map includes the frame ring at offset
					// -1.
					byte mapValue = (size == 2 ? doorMap2x[sy+ 1][sxz + 1]: doorMap3x[sy + 1][sxz + 1]);
					if (mapValue == -1) { continue; } // Controller position

					// The horizontal offset runs along +x, +z, -x or -z for NORTH, EAST, SOUTH and
					// WEST, the same mapping doorBlocks uses when placing fillers.
					switch (facing)
					{
					case NORTH: temp = pos.func_177982_a( sxz,  sy,    0); break;
					case EAST:  temp = pos.func_177982_a(   0,  sy,  sxz); break;
					case SOUTH: temp = pos.func_177982_a(-sxz,  sy,    0); break;
					case WEST:  temp = pos.func_177982_a(   0,  sy, -sxz); break;
					default: break;
					}

					// A cell passes only as a door cell accepted by func_175623_d or as a frame
					// cell accepted by isUsableAsFrame. A frame cell is never accepted as a door
					// cell, nor the reverse.
					if (!(mapValue == 0 && world.func_175623_d(temp)))
						if (!(mapValue == 1 && isUsableAsFrame(world.func_175625_s(temp))))
						{ doorValid = false; break search; }
				}

			if (doorValid) { return size; }
		}

		// The chat notice is only sent where field_72995_K is true.
		if (world.field_72995_K) { Localization.addChat(player, Localization.get("error.multistorage.vault.door.placement.msg")); }
		return 0;
	}

	private enum BuildError { NONE, WALL, DOOR	}

	/**
	 * Places the filler blocks, then measures the shell from the first interior block in front of
	 * the door and checks every face. On success it records the bounds and name on the controller,
	 * links the shell tiles, logs the creation and returns true. On failure it reports one failing
	 * face through chat and returns false.
	 */
	public static boolean onDoorPlaced(World world, BlockPos pos, EntityPlayer player, TileEntityVaultDoor doorTile, String vaultName)
	{
		UUID owner = player.func_110124_au();
		BlockPos doorPoint = pos;

		doorBlocks(world, pos, doorTile, false); // Place the door filler blocks
		pos = pos.func_177972_a(doorTile.direction); // Step one block in the door's facing

		// Indexed by facing: down, up, north, south, west, east
		int[] base  = new int[] { pos.func_177956_o(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177952_p(), pos.func_177958_n(), pos.func_177958_n() };
		byte scanner = 1;

		// Even facing indices (down, north, west) lower the min bound and odd ones raise the max
		// bound; a wall 5 blocks west sets minX to x - 5. After a hit, scanner is reset to 0, so
		// the next direction also probes the start block itself. A miss leaves scanner at 16,
		// which skips every later direction; their bounds then equal the start coordinate and fail
		// the check below.
		for (EnumFacing facing : EnumFacing.field_82609_l)
			while (scanner < 16)
			{
				BlockPos temp = pos.func_177967_a(facing, scanner);
				if (!world.func_175623_d(temp) && world.func_175625_s(temp) instanceof IVaultWall)
				{
					if ((facing.func_176745_a() % 2) == 0) { base[facing.func_176745_a()] -= scanner; }
					else { base[facing.func_176745_a()] += scanner; }
					scanner = 0;
					break;
				}
				scanner++;
			}

		int minY = base[0], maxY = base[1], minZ = base[2], maxZ = base[3], minX = base[4], maxX = base[5];
		boolean valid = true;
		String message = "";

		// A bound equal to the start coordinate means no wall was found in that direction.
		if (minX == pos.func_177958_n() || maxX == pos.func_177958_n() || minY == pos.func_177956_o() || maxY == pos.func_177956_o() || minZ == pos.func_177952_p() || maxZ == pos.func_177952_p())
			valid = false;
		else
		{
			// Example: walls 4 blocks away on each side give minX = x - 4 and maxX = x + 4, so sX
			// = 8, inside the 3..15 range. Spans count from shell to shell, so sX = 3 leaves a
			// 2-block interior.
			byte sX = (byte) (maxX - minX);
			byte sY = (byte) (maxY - minY);
			byte sZ = (byte) (maxZ - minZ);

			if (sX < 3 || sY < 3 || sZ < 3 || sX > 15 || sY > 15 || sZ > 15)
				valid = false;
		}

		if (!valid) { message = Localization.get("error.multistorage.vault.size.msg"); }

		BuildError error = BuildError.NONE;

		// Faces are checked in pairs: floor and ceiling over x and z, then north and south over x
		// and y, then west and east over z and y. The min face is probed first, so when both fail
		// at the same cell only the min face is named.
		if (valid)
			for (int cX = minX; valid && cX <= maxX; cX++)
				for (int cZ = minZ; valid && cZ <= maxZ; cZ++)
				{
					// The loops stop after the first cell that fails, so its error survives them. A
					// DOOR result there replaces the face message further down.
					error = isUsableAsWall(world.func_175625_s(new BlockPos(cX, minY, cZ)), owner);

					if (error == BuildError.NONE)
					{

						error = isUsableAsWall(world.func_175625_s(new BlockPos(cX, maxY, cZ)), owner);
						if (error != BuildError.NONE)
						{
							message = Localization.get("error.multistorage.vault.ceiling.msg");
							valid = false;
						}
					}
					else
					{
						message = Localization.get("error.multistorage.vault.floor.msg");
						valid = false;
					}

				}

		if (valid)
			for (int cX = minX; valid && cX <= maxX; cX++)
				for (int cY = minY; valid && cY <= maxY; cY++)
				{
					error = isUsableAsWall(world.func_175625_s(new BlockPos(cX, cY, minZ)), owner);

					if (error == BuildError.NONE)
					{
						error = isUsableAsWall(world.func_175625_s(new BlockPos(cX, cY, maxZ)), owner);
						if (error != BuildError.NONE)
						{
							message = Localization.get("error.multistorage.vault.south.msg");
							valid = false;
						}
					}
					else
					{
						message = Localization.get("error.multistorage.vault.north.msg");
						valid = false;
					}
				}

		if (valid)
			for (int cZ = minZ; valid && cZ <= maxZ; cZ++)
				for (int cY = minY; valid && cY <= maxY; cY++)
				{
					error = isUsableAsWall(world.func_175625_s(new BlockPos(minX, cY, cZ)), owner);

					if (error == BuildError.NONE)
					{
						error = isUsableAsWall(world.func_175625_s(new BlockPos(maxX, cY, cZ)), owner);
						if (error != BuildError.NONE)
						{
							message = Localization.get("error.multistorage.vault.east.msg");
							valid = false;
						}
					}
					else
					{
						message = Localization.get("error.multistorage.vault.west.msg");
						valid = false;
					}
				}

		if (valid)// We made it, we've got a valid vault
		{
			// Stored as minX:minY:minZ:maxX:maxY:maxZ. setBlockData parses this exact six-field
			// order back, so both must change together.
			doorTile.vaultSize = minX + ":" + minY + ":" + minZ + ":" + maxX + ":" + maxY + ":" + maxZ;
			doorTile.vaultName = vaultName;
			// Runs after vaultSize is set, because setBlockData reads the bounds from it.
			setBlockData(doorTile, owner, doorPoint, false);
			message = Localization.get("command.multistorage.vault.complete.msg");
			// true marks a new vault, so the first log line is written without a leading newline.
			vaultLog(doorTile, getUserDisplayId(player.func_70005_c_(), owner), message, true);
			return true;
		}

		// DOOR overrides the face message, since it comes from the last cell checked before the
		// loops stopped.
		if (error == BuildError.DOOR) { message = Localization.get("error.multistorage.vault.hidedoor.msg"); }

		if (world.field_72995_K) { Localization.addChat(player, message); }
		return false;
	}

	/**
	 * Walks the inner size x size part of the door map. With remove false it places a filler at
	 * each door cell, numbering sections from 1 in order of rising y, then rising sxz. With remove
	 * true it clears every inner cell, the controller included, because the controller cell keeps
	 * sPos at pos. A tile of neither controller type gives size 0 and does nothing. Example: a 2x2
	 * door gets section 1 at (sy 0, sxz 1), 2 at (1, 0) and 3 at (1, 1).
	 */
	public static void doorBlocks(World world, BlockPos pos, TileEntityVaultDoor doorTile, boolean remove)
	{
		byte doorSection = 1;
		int size = 0;

		if (doorTile.vaultDoorType == TileEntityVaultDoor.EnumDoorPart.CONTROLLER_3X) { size = 3; }
		else if (doorTile.vaultDoorType == TileEntityVaultDoor.EnumDoorPart.CONTROLLER_2X) { size = 2; }

		for (byte sy = 0; sy < size; sy++)
			for (byte sxz = 0; sxz < size; sxz++)
			{
				// sy and sxz start at 0 here, so the +1 skips the frame ring and only door and
				// controller cells are read.
				byte mapValue = (size == 2 ? doorMap2x[sy + 1][sxz + 1]: doorMap3x[sy + 1][sxz + 1]);
				if (mapValue == 1) { continue; } // Wall
				BlockPos sPos = pos;

				if (mapValue == 0)
				{
					switch (doorTile.direction)
					{
					case NORTH: sPos = pos.func_177982_a( sxz,  sy,    0); break;
					case EAST:  sPos = pos.func_177982_a(   0,  sy,  sxz); break;
					case SOUTH: sPos = pos.func_177982_a(-sxz,  sy,    0); break;
					case WEST:  sPos = pos.func_177982_a(   0,  sy, -sxz); break;
					default: break;
					}
				}

				if (remove) { removeDoorBlock(world, sPos); }
				else if (mapValue == 0) { setDoorBlock(world, sPos, doorTile, doorSection); doorSection++; }
			}
	}

	/**
	 * Replaces pos with the vault block in its DOOR variant and points the new tile at the same
	 * controller location and facing. The cast requires that block to create a TileEntityVaultDoor
	 * at pos.
	 */
	private static void setDoorBlock(World world, BlockPos pos, TileEntityVaultDoor baseTile, byte doorSection)
	{
		Function.setBlock(world, pos, Values.blockVault.func_176223_P().func_177226_a(BlockVault.VARIANT, BlockVault.EnumType.DOOR), true);
		TileEntityVaultDoor doorTile = (TileEntityVaultDoor) world.func_175625_s(pos);

		doorTile.direction = baseTile.direction;
		doorTile.vaultDoorType = TileEntityVaultDoor.EnumDoorPart.FILLER;
		doorTile.location = baseTile.location;
		doorTile.doorSection = doorSection;
	}

	private static void removeDoorBlock(World world, BlockPos pos) { world.func_175713_t(pos); world.func_175698_g(pos); }

	/**
	 * Parses the six bounds from vaultSize and visits all six faces of the shell, passing each
	 * IVaultWall tile to setVaultOwner. Edge and corner tiles lie on more than one face and are
	 * visited more than once per call. A vaultSize with fewer than six fields, or with a
	 * non-number, throws from the indexing or from parseInt.
	 */
	private static void setBlockData(TileEntityVaultDoor doorTile, UUID owner, BlockPos doorPoint, boolean remove)
	{
		String[] points = doorTile.vaultSize.split(":");
		int xmin = Integer.parseInt(points[0]);
		int ymin = Integer.parseInt(points[1]);
		int zmin = Integer.parseInt(points[2]);
		int xmax = Integer.parseInt(points[3]);
		int ymax = Integer.parseInt(points[4]);
		int zmax = Integer.parseInt(points[5]);
		TileEntity blockTile = null;

		for (int checkx = xmin; checkx <= xmax; checkx++)
			for (int checkz = zmin; checkz <= zmax; checkz++)
			{
				blockTile = doorTile.func_145831_w().func_175625_s(new BlockPos(checkx, ymin, checkz));
				if (blockTile instanceof IVaultWall) { setVaultOwner(blockTile, doorPoint, owner, remove); }

				blockTile = doorTile.func_145831_w().func_175625_s(new BlockPos(checkx, ymax, checkz));
				if (blockTile instanceof IVaultWall) { setVaultOwner(blockTile, doorPoint, owner, remove); }
			}

		for (int checkx = xmin; checkx <= xmax; checkx++)
			for (int checky = ymin; checky <= ymax; checky++)
			{
				blockTile = doorTile.func_145831_w().func_175625_s(new BlockPos(checkx, checky, zmin));
				if (blockTile instanceof IVaultWall) { setVaultOwner(blockTile, doorPoint, owner, remove); }

				blockTile = doorTile.func_145831_w().func_175625_s(new BlockPos(checkx, checky, zmax));
				if (blockTile instanceof IVaultWall) { setVaultOwner(blockTile, doorPoint, owner, remove); }
			}

		for (int checkz = zmin; checkz <= zmax; checkz++)
			for (int checky = ymin; checky <= ymax; checky++)
			{
				blockTile = doorTile.func_145831_w().func_175625_s(new BlockPos(xmin, checky, checkz));
				if (blockTile instanceof IVaultWall) { setVaultOwner(blockTile, doorPoint, owner, remove); }

				blockTile = doorTile.func_145831_w().func_175625_s(new BlockPos(xmax, checky, checkz));
				if (blockTile instanceof IVaultWall) { setVaultOwner(blockTile, doorPoint, owner, remove); }
			}
	}

	/**
	 * A door tile found in the shell whose owner name reads "NoOwner" is claimed for uuid. Removal
	 * passes a null uuid, so it never changes ownership. The door point is then added or removed
	 * and the tile is synced.
	 */
	private static void setVaultOwner(TileEntity tile, BlockPos door, UUID uuid, boolean remove)
	{
		if (uuid != null && tile instanceof TileEntityVaultDoor)
			if (((TileEntityVaultDoor) tile).vaultAccess.getOwnerName().equals("NoOwner"))
				((TileEntityVaultDoor) tile).vaultAccess.setOwner(uuid);

		if (!remove) { ((IVaultWall) tile).addDoor(door); }
		else { ((IVaultWall) tile).removeDoor(door); }
		Function.syncTile(tile);
	}

	/**
	 * Each constant's value is its wire number and must equal its position in 0..SIZE-1, because
	 * the static block stores constants at array[value]. A value past the end throws at class
	 * load, and a duplicate overwrites an earlier constant.
	 */
	public enum EnumAction
	{
		REMOVEDOOR(0),
		ADDUSER(1),
		REMOVEUSER(2),
		SETOWNER(3),
		ADDSUPERUSER(4),
		REMOVESUPERUSER(5),
		WHITELIST(6),
		DEFENCE(7);

		private final byte value;

		EnumAction(int value) { this.value = (byte) value; }
		public byte getValue() { return this.value; }

		/**
		 * Example: byValue(7) gives DEFENCE, while -1 or 8 gives null.
		 */
		public static EnumAction byValue(int value)
		{ return value > -1 && value < SIZE ? array[value]: null; }

		private static final EnumAction array[];
		private static final int SIZE;

		static
		{
			final EnumAction[] vals = values();
			array = new EnumAction[vals.length];
			SIZE = values().length;

			for (EnumAction value: vals) { array[value.getValue()] = value; }
		}
	}

	/**
	 * Applies one access or door action to the vault at pos after resolving a filler to its
	 * controller. Checks run in order: edit rights, then full access for anything but adding or
	 * removing users, then a target uuid for every action except REMOVEDOOR, WHITELIST and
	 * DEFENCE. Each refusal sends a chat notice and returns.
	 */
	public static void processAction(EnumAction action, BlockPos pos, EntityPlayer player, UUID uuid, String info)
	{
		if (action == null) { return; }

		TileEntity tileEntity = player.field_70170_p.func_175625_s(pos);
		if (!(tileEntity instanceof TileEntityVaultDoor)) { return; }
		TileEntityVaultDoor door = (TileEntityVaultDoor) tileEntity;

		if (door.func_174877_v() != door.location)
		{
			tileEntity = player.field_70170_p.func_175625_s(door.location);
			if (!(tileEntity instanceof TileEntityVaultDoor)) { return; }
			door = (TileEntityVaultDoor) tileEntity;
		}

		if (!door.vaultAccess.canEditVault(player)) { Localization.addChat(player, Localization.get("notice.multistorage.noedit.txt")); return; }
		if (!door.vaultAccess.hasFullAccess(player) && action != EnumAction.ADDUSER && action != EnumAction.REMOVEUSER) { Localization.addChat(player, Localization.get("notice.multistorage.owneronly.txt")); return; }
		if (uuid == null && action != EnumAction.REMOVEDOOR && action != EnumAction.WHITELIST && action != EnumAction.DEFENCE) { Localization.addChat(player, Localization.get("notice.multistorage.noplayer.txt")); return; }
		String username = (uuid != null ? UUIDHelper.getCachedName(uuid) : "");
		String message = "";

		switch (action)
		{
		case ADDUSER:
			door.vaultAccess.add(uuid, username);
			// With logAdded off, message stays empty and vaultLog writes nothing; the same holds
			// for the other log settings below.
			if (Settings.INSTANCE.logAdded) { message = username + " " + Localization.get("notice.multistorage.vault.added.txt"); }
			break;
		case REMOVEUSER:
			door.vaultAccess.remove(uuid);
			if (Settings.INSTANCE.logRemoved) { message = username + " " + Localization.get("notice.multistorage.vault.removed.txt"); }
			break;
		case ADDSUPERUSER:
			door.vaultAccess.makeSuperUser(uuid);
			if (Settings.INSTANCE.logPromoted) { message = username + " " + Localization.get("notice.multistorage.vault.promote.txt"); }
			break;
		case REMOVESUPERUSER:
			door.vaultAccess.revokeSuperUser(uuid);
			if (Settings.INSTANCE.logDemoted) { message = username + " " + Localization.get("notice.multistorage.vault.demote.txt"); }
			break;
		case SETOWNER:
			door.vaultAccess.setOwner(uuid);
			message = username + " " + Localization.get("notice.multistorage.vault.setowner.txt");
			break;
		case REMOVEDOOR:
			// A door in use elsewhere refuses removal before anything is changed.
			if (door.isMultiVaultUse()) { Localization.addChat(player, Localization.get("notice.multistorage.inuse.txt")); return; }

			setBlockData(door, null, door.location, true); // Remove contents references
			doorBlocks(door.func_145831_w(), door.func_174877_v(), door, true); // Remove door blocks from world

			// Read so the dropped item can carry the vault's name; an empty name or the text
			// "null" leaves the stack unnamed.
			String vaultName = door.vaultName.trim();

			message = Localization.get("notice.multistorage.vault.removedoor.txt");
			message += " -- " + Localization.get("notice.multistorage.vault.reason.txt");
			message += ": " + info;
			// info is appended as given, and the separator line closes the removal entry in the
			// log.
			message += "\n~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n";

			if (player instanceof EntityPlayerMP && !player.field_71075_bZ.field_75098_d) // Not creative, drop a vault door
			{
				ItemStack vaultDoor = Values.stacks.get("vaultdoor");
				if (vaultDoor != null)
				{
					if (!vaultName.isEmpty() && !vaultName.equals("null"))
					{
						vaultDoor.func_151001_c(vaultName);
						vaultDoor.func_82841_c(-4);
					}
					Function.dropItem(door.func_145831_w(), door.func_174877_v(), vaultDoor);
				}
			}
			break;
		case WHITELIST:
			boolean whitelist;
			// Anything but "true" or "false" throws, so the list type is toggled.
			try { whitelist = BooleanUtils.toBoolean(info, "true", "false"); }
			catch (Exception e) { whitelist = !door.vaultAccess.isWhitelist(); }

			door.vaultAccess.setWhitelist(whitelist);
			message = Localization.get("notice.multistorage.vault.listtype.txt") + " " + Localization.get("info.multistorage.vault." + (whitelist ? "white": "black") + ".txt");
			break;
		case DEFENCE:
			int defence = 0;
			// Unparsable info leaves defence at 0, which selects the kill message; positive values
			// give kick and negative ones give off. Example: "-1" gives off and "abc" gives kill.
			try { defence = Integer.parseInt(info); }
			catch (Exception e) { }

			door.vaultAccess.setDefence(defence);
			message = Localization.get("notice.multistorage.vault.defence." + (defence == 0 ? "kill": (defence > 0 ? "kick": "off")) + ".txt");
			break;
		default:
			break;
		}

		// Reached by every action not refused above, including REMOVEDOOR, whose tile still holds
		// location and vaultName for finding the log file.
		Function.syncTile(door);
		vaultLog(door, player, message, false);
	}

	/**
	 * Tags a name with the first and last three characters of its UUID, looking the UUID up by
	 * name when none is given. With no UUID it appends {Offline}. Example: player with
	 * 1234abcd-0000-4000-8000-00000000ef56 gives player{123-f56}.
	 */
	private static String getUserDisplayId(String username, UUID uuid)
	{
		String uuidstr = "";

		if (uuid == null) { uuid = UUIDHelper.getCachedUUID(username); }
		if (uuid != null) { uuidstr = uuid.toString(); }

		if (!Strings.isNullOrEmpty(uuidstr))
			return username + "{" + uuidstr.substring(0, 3) + "-" + uuidstr.substring(uuidstr.length() - 3, uuidstr.length()) + "}";
		else
			return username + "{Offline}";
	}

	/**
	 * Logs under the acting player's name and UUID.
	 */
	public static void vaultLog(TileEntityVaultDoor doorTile, EntityPlayer player, String message, boolean newVault)
	{ vaultLog(doorTile, getUserDisplayId(player.func_70005_c_(), player.func_110124_au()), message, newVault); }

	/**
	 * A negative logFileSize turns logging off, and empty messages and worlds with field_72995_K
	 * true are skipped. Each call appends one entry, [yy/MM/dd HH:mm:ss] name : message. A newline
	 * goes before each entry except a new vault's, so the file never ends in a newline. Any error
	 * while writing is dropped.
	 */
	private static void vaultLog(TileEntityVaultDoor doorTile, String username, String message, boolean newVault)
	{
		if (Settings.INSTANCE.logFileSize < 0) { return; }
		if (Strings.isNullOrEmpty(message) || doorTile.func_145831_w().field_72995_K) { return; }
		File saveFile = getSaveFile(doorTile.func_145831_w(), doorTile.location, doorTile.vaultName);

		try
		{
			FileWriter writer = new FileWriter(saveFile, true);
			String timeStamp = new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(Calendar.getInstance().getTime());
			String stringOutput = "["  + timeStamp + "] " + username + " : " + message;

			if (!newVault) { writer.write("\n"); }
			writer.write(stringOutput);
			writer.close();
		}
		catch (Throwable e) { }
	}

	/**
	 * Builds the log path from the controller coordinates and dimension: 10, 64, -5 in dimension 0
	 * becomes "10,64,-5,0". " [name]" is added when the vault is named, and the file sits in a
	 * VaultLogs folder that is created if missing.
	 */
	private static File getSaveFile(World world, BlockPos pos, String vaultName)
	{
		String filename = pos.func_177958_n() + ":" + pos.func_177956_o() + ":" + pos.func_177952_p() + ":" + world.field_73011_w.getDimension();
		filename = filename.replace(":", ",");
		if (!Strings.isNullOrEmpty(vaultName)) { filename += " [" + vaultName.replaceAll("[\\\\/]", "_") + "]"; } // Keep the name from leaving the log folder
		String saveDir = MultiStorage.proxy.getSaveDir(world, Values.minecraftDir) + "/VaultLogs/";
		File saveFile = new File(saveDir);
		if (!saveFile.exists()) { saveFile.mkdirs(); }
		saveFile = new File(saveDir, filename + ".txt");

		// Rotation only runs for a positive limit, compared in KiB. With a limit of 64, a 70 KiB
		// log is renamed to the first free _oldN name, N counting from 0, and a new empty log is
		// created below.
		if (saveFile.exists() && Settings.INSTANCE.logFileSize > 0 && (saveFile.length()/1024D) > Settings.INSTANCE.logFileSize)
		{
			File backupFile;
			int count = 0;

			do { backupFile = new File(saveDir, filename + "_old" + count + ".txt"); count++; }
			while (backupFile.exists());
			saveFile.renameTo(backupFile);
			saveFile.delete();
		}

		if (!saveFile.exists())
			try { saveFile.createNewFile(); }
			catch (IOException e) { e.printStackTrace(); }

		return saveFile;
	}
}
