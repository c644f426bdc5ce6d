/*
 * Wraps another inventory and forwards slot reads, writes and removals, change notifications,
 * player open and close calls and clearing to it, guarding each forwarded call with a null check
 * on the wrapped storage. With no storage, queries fall back to 0, false or null and void calls do
 * nothing. Some methods answer without consulting the storage: a fixed limit of 64, a fixed name
 * key, a false custom-name flag, and 0 for any field id.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

public class InventoryStackingChestBase implements IInventory
{
	/**
	 * Assigned only by the constructor and may be null; every delegating method checks it through
	 * isValid first.
	 */
	private IInventory storage;

	public InventoryStackingChestBase(IInventory storage)
	{
		this.storage = storage;
	}

	private boolean isValid()
	{
		return this.storage != null;
	}

	@Override
	public int func_70302_i_()
	{
		return isValid() ? this.storage.func_70302_i_() : 0;
	}

	@Override
	public boolean func_191420_l()
	{
		// The && short-circuits, so a missing storage yields false without delegating.
		return isValid() && this.storage.func_191420_l();
	}

	@Override
	public ItemStack func_70301_a(int slotId)
	{
		// Yields null rather than a stack when storage is missing; the two methods below do the
		// same.
		return isValid() ? this.storage.func_70301_a(slotId) : null;
	}

	@Override
	public ItemStack func_70298_a(int slotId, int amount)
	{
		return isValid() ? this.storage.func_70298_a(slotId, amount) : null;
	}

	@Override
	public ItemStack func_70304_b(int slotId)
	{
		return isValid() ? this.storage.func_70304_b(slotId) : null;
	}

	@Override
	public void func_70299_a(int slotId, ItemStack stack)
	{
		if (isValid())
		{
			this.storage.func_70299_a(slotId, stack);
		}
	}

	@Override
	public int func_70297_j_()
	{
		// Fixed at 64 whatever the wrapped inventory reports.
		return 64;
	}

	@Override
	public void func_70296_d()
	{
		if (isValid())
		{
			this.storage.func_70296_d();
		}
	}

	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		return isValid() && this.storage.func_70300_a(player);
	}

	@Override
	public void func_174889_b(EntityPlayer player)
	{
		if (isValid())
		{
			this.storage.func_174889_b(player);
		}
	}

	@Override
	public void func_174886_c(EntityPlayer player)
	{
		if (isValid())
		{
			this.storage.func_174886_c(player);
		}
	}

	@Override
	public boolean func_94041_b(int slotId, ItemStack stack)
	{
		// Accepts any slot and stack whenever storage exists; the wrapped inventory's own check is
		// never consulted.
		return isValid();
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
		if (isValid())
		{
			this.storage.func_174888_l();
		}
	}

	@Override
	public String func_70005_c_()
	{
		return "inv.stacking.chest";
	}

	@Override
	public boolean func_145818_k_()
	{
		return false;
	}

	@Override
	public ITextComponent func_145748_c_()
	{
		// Since func_145818_k_ always returns false, this always builds a translation component
		// keyed by inv.stacking.chest with no arguments.
		return func_145818_k_() ? new TextComponentString(func_70005_c_()) : new TextComponentTranslation(func_70005_c_(), new Object[0]);
	}
}
