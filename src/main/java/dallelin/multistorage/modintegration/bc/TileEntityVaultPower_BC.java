/*
 * A vault wall that records the positions of the vault doors it belongs to. It reports itself
 * active while any door is registered, and in multi-vault use once more than one is. Its state,
 * pouring, recolor and Waila hooks pass values through, do nothing or return empty or false. It
 * also holds a pipe built on BuildCraft's diamond power pipe.
 */
package dallelin.multistorage.modintegration.bc;

import buildcraft.BuildCraftTransport;
import buildcraft.transport.pipes.PipePowerDiamond;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

import dallelin.multistorage.common.block.BlockVault;
import dallelin.multistorage.common.tileentity.IVaultWall;

public class TileEntityVaultPower_BC implements IVaultWall
{
	@Override
	public IBlockState getActualState(IBlockState state)
	{
		return state;
	}

	@Override
	public void wallPoured(BlockVault.EnumType type, ItemStack base)
	{
	}

	/**
	 * Each position appears at most once, because addDoor checks containsDoor before adding.
	 */
	private List<BlockPos> doorList = new ArrayList<BlockPos>(); // Multiple Vaults

	@Override
	public boolean isActive()
	{
		return !this.doorList.isEmpty();
	}

	@Override
	public boolean containsDoor(BlockPos pos)
	{
		return this.doorList.contains(pos);
	}

	@Override
	public void addDoor(BlockPos pos)
	{
		if (!this.containsDoor(pos)) this.doorList.add(pos);
	}

	@Override
	public void removeDoor(BlockPos pos)
	{
		// A BlockPos argument selects remove(Object), so the door is removed by equality rather
		// than by index.
		if (this.containsDoor(pos)) this.doorList.remove(pos);
	}

	@Override
	public boolean recolor(EnumFacing side, EnumDyeColor color)
	{
		return false;
	}

	public boolean isMultiVaultUse()
	{
		// With two registered doors this returns true, meaning the wall is shared between vaults.
		return this.doorList.size() > 1;
	}

	@Override
	public List<String> getExtraWailaInfo(NBTTagCompound nbtTag)
	{
		List<String> info = new ArrayList<String>();
		return info;
	}

	PowerPipe pipe = new PowerPipe();

	private class PowerPipe extends PipePowerDiamond
	{

		public PowerPipe()
		{
			super(BuildCraftTransport.pipePowerDiamond);
		}
	}
}
