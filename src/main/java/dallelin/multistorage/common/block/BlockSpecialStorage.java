/*
 * Defines a storage block whose state pairs a variant, stored in the block's metadata number, with
 * a horizontal facing that metadata does not hold. When the actual state is built, the facing is
 * read from the storage tile entity at the same position. Variants live in a nested enum that has
 * a numeric value and a lookup table. getEnumType falls back to QUEUE and reports an error when a
 * state lacks the variant property. Block events are passed on to the tile entity at the block's
 * position.
 */
package dallelin.multistorage.common.block;

import com.google.common.base.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.property.ExtendedBlockState;
import net.minecraftforge.common.property.IUnlistedProperty;

import dallelin.core.forgefixes.OBJModel;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.tileentity.TileEntityStorageBase;

public class BlockSpecialStorage extends Block
{
	/**
	 * Only the four horizontal directions are allowed, so the facing never points up or down.
	 */
	private static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", (Predicate)EnumFacing.Plane.HORIZONTAL);
	public static final PropertyEnum<EnumType> VARIANT = PropertyEnum.<EnumType>func_177709_a("variant", EnumType.class);

	public BlockSpecialStorage(Material material)
	{
		super(material);

		this.field_149783_u = true;
	}

	@Override
	protected BlockStateContainer func_180661_e()
	{
		// The container holds one unlisted property from OBJModel beside the two listed ones, so
		// the state is built as an extended state.
		return new ExtendedBlockState(this, new IProperty[] {VARIANT, FACING}, new IUnlistedProperty[] { OBJModel.OBJProperty.INSTANCE });
	}

	@Override
	public IBlockState func_176203_a(int meta) { return this.func_176223_P().func_177226_a(VARIANT, BlockSpecialStorage.EnumType.byValue(meta)).func_177226_a(FACING, EnumFacing.NORTH); }

	@Override
	public int func_176201_c(IBlockState state) { return getEnumType(state).getValue(); }

	@Override
	public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		TileEntityStorageBase tile = getTile(world, pos);
		// With no storage tile at the position, the state keeps whatever facing it already had.
		if (tile != null) state = state.func_177226_a(FACING, tile.getFacing());

		return state;
	}

	@Override
	public boolean hasTileEntity(IBlockState state) { return true; }

	@Override
	public TileEntity createTileEntity(World world, IBlockState state)
	{
		BlockSpecialStorage.EnumType type = getEnumType(state);

		switch (type)
		{
			default: return null;
		}
	}

	private TileEntityStorageBase getTile(IBlockAccess world, BlockPos pos)
	{
		TileEntity tile = world.func_175625_s(pos);
		return tile instanceof TileEntityStorageBase ? (TileEntityStorageBase) tile : null;
	}

	@Override
	public boolean func_189539_a(IBlockState state, World world, BlockPos pos, int id, int param)
	{
		super.func_189539_a(state, world, pos, id, param);
		TileEntity tileentity = world.func_175625_s(pos);
		// Returns false when no tile entity exists at the position; otherwise the tile's own
		// answer to the event decides.
		return tileentity != null ? tileentity.func_145842_c(id, param) : false;
	}

	public static EnumType getEnumType(IBlockState state)
	{
		BlockSpecialStorage.EnumType type;

		try
		{
			type = state.func_177229_b(VARIANT);
		}
		catch (Exception e)
		{
			type = BlockSpecialStorage.EnumType.QUEUE;
			MultiStorage.errorPropertyNotFound("BlockStorageType.VARIANT", "STACKABLE_SINGLE", state.toString());
		}

		return type;
	}

	public static enum EnumType implements IStringSerializable
	{
		QUEUE(0, false);

		private final byte value;
		private final boolean dense;

		private EnumType(int val, boolean dense) { this.value = (byte)val; this.dense = dense; }

		public byte getValue() { return this.value; }

		/**
		 * Sixteen entries, matching the range the clamp in byValue allows. The static block below
		 * fills it once, and when two constants share a value, the one declared first keeps the
		 * slot.
		 */
		private static final EnumType[] array = new EnumType[16];

		static { for (EnumType color : BlockSpecialStorage.EnumType.values()) { if (array[color.getValue()]==null) array[color.getValue()] = color; } }

		/**
		 * Clamps into 0..15 before indexing, then falls back to QUEUE for empty entries. For
		 * example, -3 becomes 0, which is QUEUE, and 20 becomes 15, which is empty and so also
		 * gives QUEUE.
		 */
		public static EnumType byValue(int val) { EnumType type = array[MathHelper.func_76125_a(val, 0, array.length-1)]; return type==null ? QUEUE : type; }

		public boolean isDense() { return this.dense; }

		@Override
		public String func_176610_l() { return this.toString(); }

		@Override
		public String toString() { return this.name().toLowerCase(); }
	}
}
