/*
 * Holds a fixed-size array of item stacks for a tile entity and exposes it through IInventory. It
 * saves the array to, and loads it from, an NBT tag list stored under a name. Every slot access
 * goes through okSlotId, so an out-of-range slot reads as null and writes to it are ignored.
 * Changes made through func_70299_a or func_70298_a call the owner's func_70296_d, so the owning
 * TileEntity must not be null.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.text.ITextComponent;

public class InventoryExtra implements IInventory
{
	/**
	 * Slots start out as null. getContents returns this same array, so writes made through it skip
	 * the owner's func_70296_d.
	 */
	private final ItemStack[] contents;
	private final String invName;
	private final int stackLimit;
	private final TileEntity invOwner;

	public InventoryExtra(TileEntity invOwner, String invName, int invSize)
	{
		this(invOwner, invName, invSize, 64);
	}

	public InventoryExtra(TileEntity invOwner, String invName, int invSize, int invStackLimit)
	{
		this.contents = new ItemStack[invSize];
		this.invOwner = invOwner;
		this.invName = invName;
		this.stackLimit = invStackLimit;
	}

	public void writeToNBT(NBTTagCompound nbtTag)
	{
		writeToNBT(nbtTag, this.invName);
	}

	public void writeToNBT(NBTTagCompound nbtTag, String name)
	{
		NBTTagList listStacks = new NBTTagList();

		// Only non-null stacks whose field_77994_a is above zero are written, each tagged with its
		// index under "slot". The loop counter is a byte.
		for (byte index = 0; index < this.contents.length; ++index)
		{
			if (this.contents[index] != null && this.contents[index].field_77994_a > 0)
			{
				NBTTagCompound entry = new NBTTagCompound();
				entry.func_74774_a("slot", index);
				this.contents[index].func_77955_b(entry);
				listStacks.func_74742_a(entry);
			}
		}

		nbtTag.func_74782_a(name, listStacks);
	}

	public void readFromNBT(NBTTagCompound nbtTag)
	{
		readFromNBT(nbtTag, this.invName);
	}

	public void readFromNBT(NBTTagCompound nbtTag, String name)
	{
		// Type 10 selects compound entries. Slots not named in the list keep what they held
		// before, and entries whose slot is out of range are skipped.
		NBTTagList listStacks = nbtTag.func_150295_c(name, 10);

		for (byte index = 0; index < listStacks.func_74745_c(); ++index)
		{
			NBTTagCompound entry = listStacks.func_150305_b(index);
			byte slot = entry.func_74771_c("slot");

			if (okSlotId(slot))
			{
				this.contents[slot] = ItemStack.func_77949_a(entry);
			}
		}
	}

	public ItemStack[] getContents()
	{
		return this.contents;
	}

	private boolean okSlotId(int slotId)
	{
		return slotId > -1 && slotId < func_70302_i_();
	}

	@Override
	public int func_70302_i_()
	{
		return this.contents.length;
	}

	@Override
	public ItemStack func_70301_a(int slotId)
	{
		return okSlotId(slotId) ? this.contents[slotId] : null;
	}

	@Override
	public ItemStack func_70298_a(int slotId, int amount)
	{
		if (okSlotId(slotId) && this.contents[slotId] != null)
		{
			// With more held than asked for, the result of func_77979_a(amount) is returned and
			// the slot keeps its stack object. Otherwise the whole stack is returned and the slot
			// is emptied; for example, asking 10 from a stack of 4 returns all 4.
			if (this.contents[slotId].field_77994_a > amount)
			{
				ItemStack result = this.contents[slotId].func_77979_a(amount);
				func_70296_d();
				return result;
			} else
			{
				ItemStack stack = this.contents[slotId];
				func_70299_a(slotId, null);
				return stack;
			}
		} else
		{
			return null;
		}
	}

	@Override
	public ItemStack func_70304_b(int slotId)
	{
		// The slot is read before it is cleared, so the old stack comes back. An invalid slot
		// gives null and the clear is ignored.
		ItemStack returnStack = func_70301_a(slotId);
		func_70299_a(slotId, null);
		return returnStack;
	}

	@Override
	public void func_70299_a(int slotId, ItemStack stack)
	{
		if (okSlotId(slotId))
		{
			// A stack above the limit is not stored itself: the slot gets the result of
			// func_77979_a with the limit instead. Null and stacks within the limit are stored as
			// given.
			if (stack != null && stack.field_77994_a > func_70297_j_())
			{
				this.contents[slotId] = stack.func_77979_a(func_70297_j_());
			} else
			{
				this.contents[slotId] = stack;
			}

			func_70296_d();
		}
	}

	@Override
	public String func_70005_c_()
	{
		return this.invName;
	}

	public boolean func_145818_k_()
	{
		return false;
	}

	public int func_70297_j_()
	{
		return this.stackLimit;
	}

	@Override
	public void func_70296_d()
	{
		this.invOwner.func_70296_d();
	}

	@Override
	public boolean func_70300_a(EntityPlayer entity)
	{
		// Any player may use this inventory. The open and close hooks below do nothing, and no
		// fields are kept, so the field getters give 0.
		return true;
	}

	@Override
	public void func_174889_b(EntityPlayer player)
	{
	}

	@Override
	public void func_174886_c(EntityPlayer player)
	{
	}

	/**
	 * Only the slot range is checked, so any stack is accepted in a valid slot.
	 */
	public boolean func_94041_b(int slotId, ItemStack stack)
	{
		return okSlotId(slotId);
	}

	public ITextComponent func_145748_c_()
	{
		return null;
	}

	@Override
	public int func_174887_a_(int id)
	{
		return 0;
	}

	@Override
	public void func_174885_b(int id, int value)
	{
	}

	@Override
	public int func_174890_g()
	{
		return 0;
	}

	@Override
	public void func_174888_l()
	{
	}
}
