// Replacement for dallelin.core (the author's core library, not served anywhere): an inventory with slot groups assigned per face.
package dallelin.core.common.inventory;

import java.util.Arrays;
import java.util.BitSet;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The face indexes are saved with the contents under "<key>_sides".
 */
public class InventorySideAssignable extends InventoryInternal implements AssignableWorldlyContainer
{
	private static final int[] NO_SLOTS = new int[0];
	private SlotGroup[] groups = new SlotGroup[0];
	private int sidelessGroup = -1;
	private final byte[] indexes = new byte[6];

	public InventorySideAssignable(@Nullable BlockEntity owner, String name, int size, String displayKey)
	{
		super(owner, name, size, displayKey);
		Arrays.fill(this.indexes, (byte) -1);
	}

	public InventorySideAssignable(@Nullable BlockEntity owner, String name, int size, int stackLimit, String displayKey)
	{
		super(owner, name, size, stackLimit, displayKey);
		Arrays.fill(this.indexes, (byte) -1);
	}

	/**
	 * @param sidelessGroup the group a query without a face reaches, -1 for none
	 * @param groups the groups the faces choose from, by index
	 */
	protected void setup(int sidelessGroup, SlotGroup[] groups)
	{
		this.sidelessGroup = sidelessGroup;
		this.groups = groups;
	}

	@Override
	public void setSideGroup(Direction face, int group)
	{
		this.indexes[face.get3DDataValue()] = (byte) (group >= 0 && group < this.groups.length ? group : -1);
	}

	@Override
	public byte[] getIndexes()
	{
		return this.indexes;
	}

	@Override
	public int getGroupCount()
	{
		return this.groups.length;
	}

	@Nullable
	private SlotGroup getGroup(@Nullable Direction face)
	{
		int index = face == null ? this.sidelessGroup : this.indexes[face.get3DDataValue()];
		return index >= 0 && index < this.groups.length ? this.groups[index] : null;
	}

	@Override
	public int[] getSlotsForFace(Direction face)
	{
		SlotGroup group = this.getGroup(face);
		return group == null ? NO_SLOTS : group.slots.clone();
	}

	@Override
	public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction face)
	{
		SlotGroup group = this.getGroup(face);
		return group != null && group.insert.get(slot) && this.canPlaceItem(slot, stack);
	}

	@Override
	public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction face)
	{
		SlotGroup group = this.getGroup(face);
		return group != null && group.extract.get(slot) && this.canTakeItem(this, slot, stack);
	}

	@Override
	public void writeToNBT(HolderLookup.Provider provider, CompoundTag nbtTag, String key)
	{
		super.writeToNBT(provider, nbtTag, key);
		nbtTag.putByteArray(key + "_sides", this.indexes.clone());
	}

	/**
	 * Tags without side indexes keep the current ones.
	 */
	@Override
	public void readFromNBT(HolderLookup.Provider provider, CompoundTag nbtTag, String key)
	{
		super.readFromNBT(provider, nbtTag, key);
		byte[] sides = nbtTag.getByteArray(key + "_sides");
		if (sides.length == 6) System.arraycopy(sides, 0, this.indexes, 0, 6);
	}

	/**
	 * A named set of slots, each open for insertion, extraction or both. Ranges are inclusive.
	 */
	public static class SlotGroup
	{
		public final Component name;
		private final BitSet insert = new BitSet(), extract = new BitSet();
		private int[] slots = NO_SLOTS;

		/**
		 * Named "<block>: <group>".
		 */
		public SlotGroup(String blockKey, String groupKey)
		{
			this(Component.translatable(blockKey).append(": ").append(Component.translatable(groupKey)));
		}

		public SlotGroup(Component name)
		{
			this.name = name;
		}

		public SlotGroup add(int slot, boolean insert, boolean extract)
		{
			return this.add(slot, slot, insert, extract);
		}

		public SlotGroup add(int from, int to, boolean insert, boolean extract)
		{
			for (int slot = from; slot <= to; slot++)
			{
				this.insert.set(slot, insert);
				this.extract.set(slot, extract);
			}

			BitSet all = (BitSet) this.insert.clone();
			all.or(this.extract);
			this.slots = all.stream().toArray();
			return this;
		}
	}
}
