/*
 * Storage tile entity that owns an InventoryQueueChest and a sided wrapper holding the six
 * wrappers that inventory offers, with a default assignment of one wrapper per face. The
 * item-handler capability is answered through that sided wrapper. Its face settings are written
 * and read together with the rest of the tile's NBT.
 */
package dallelin.multistorage.common.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import dallelin.core.common.inventory.ISidedWrapper;
import dallelin.multistorage.common.inventory.InventoryQueueChest;

public class TileEntityQueueChest extends TileEntityStorageBase
{
	private ISidedWrapper.SidedWrapper sidedWrapper;

	public TileEntityQueueChest()
	{
		super.inventory = new InventoryQueueChest((this));

		InventoryQueueChest inv = ((InventoryQueueChest) super.inventory);

		sidedWrapper = new ISidedWrapper.SidedWrapper(-1, new InvWrapper[] {
				inv.getWrapperHIO(),
				inv.getWrapperHI(),
				inv.getWrapperHO(),
				inv.getWrapperTIO(),
				inv.getWrapperTI(),
				inv.getWrapperTO()});

		// Down, north and west get index 5, the tail wrapper that only extracts. Up, south and
		// east get index 1, the head wrapper that only inserts.
		sidedWrapper.setFaceIndex(EnumFacing.DOWN, 5);
		sidedWrapper.setFaceIndex(EnumFacing.UP, 1);
		sidedWrapper.setFaceIndex(EnumFacing.NORTH, 5);
		sidedWrapper.setFaceIndex(EnumFacing.SOUTH, 1);
		sidedWrapper.setFaceIndex(EnumFacing.WEST, 5);
		sidedWrapper.setFaceIndex(EnumFacing.EAST, 1);
	}

	@Override
	protected void buildNBT(NBTTagCompound nbtTag)
	{
		super.buildNBT(nbtTag);
		// The face assignments are saved after the parent's data, and processNBT reads them back
		// in the same order, so changed faces survive reloads.
		sidedWrapper.writeToNBT(nbtTag);
	}

	@Override
	protected void processNBT(NBTTagCompound nbtTag)
	{
		super.processNBT(nbtTag);
		sidedWrapper.readFromNBT(nbtTag);
	}

	@Override
	public boolean hasCapability(Capability<?> capability, EnumFacing facing)
	{
		if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
			return sidedWrapper.getWrapper(EnumFacing.SOUTH, facing)!=null;

		return super.hasCapability(capability, facing);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getCapability(Capability<T> capability, EnumFacing facing)
	{
		if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
			return (T)sidedWrapper.getWrapper(EnumFacing.SOUTH, facing);

		return super.getCapability(capability, facing);
	}

	public ISidedWrapper.SidedWrapper getSidedWrapper() { return sidedWrapper; }

	@Override
	public int getChestSize() { return 4; }

	@Override
	protected String getInvName() { return "inv.queue"; }
}
