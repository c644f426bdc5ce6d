/*
 * Drives a half-height storage block whose TileEntityJunkbox records whether it sits in the top or
 * bottom half, whether it is doubled, and which way it faces. Placement sets the half from the
 * clicked face and hit height and sets the facing from the placer. getActualState and getBoxBounds
 * then read those flags to choose the variant and the box. Drops, pick stacks and the GUI use
 * metadata 5 for normal and 6 for dense. Rotation turns the stored facing and syncs the tile.
 */
package dallelin.multistorage.common.block;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import dallelin.core.common.Function;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityJunkboxDense;

class TypeJunkbox implements IStorageType
{
	/**
	 * The lower half of the cube, from y 0 to 0.5, used for a single bottom junkbox.
	 */
	private static final AxisAlignedBB AABB_LOWER = new AxisAlignedBB(0D, 0D, 0D, 1D, 0.5D, 1D);
	/**
	 * The upper half of the cube, from y 0.5 to 1, used for a single top junkbox.
	 */
	private static final AxisAlignedBB AABB_UPPER = new AxisAlignedBB(0D, 0.5D, 0D, 1D, 1D, 1D);

	/**
	 * Returns null unless the tile at pos is a TileEntityJunkbox. A TileEntityJunkboxDense also
	 * passes, as the dense check in getActualState shows.
	 */
	private TileEntityJunkbox getTile(IBlockAccess world, BlockPos pos)
	{
		TileEntity tile = world.func_175625_s(pos);
		return tile instanceof TileEntityJunkbox ? (TileEntityJunkbox) tile : null;
	}

	@Override
	public TileEntity createTileEntity(boolean dense)
	{
		return dense ? new TileEntityJunkboxDense() : new TileEntityJunkbox();
	}

	@Override
	public IBlockState getActualState(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		TileEntityJunkbox tile = getTile(world, pos);

		if (tile != null)
		{
			BlockStorageType.EnumType type;

			if (tile instanceof TileEntityJunkboxDense)
			{
				// Doubled wins over top or bottom. For example, a dense tile with isDouble() false
				// and isTop() true maps to DENSE_JUNKBOX_TOP.
				type = tile.isDouble() ? BlockStorageType.EnumType.DENSE_JUNKBOX_DOUBLE : tile.isTop() ? BlockStorageType.EnumType.DENSE_JUNKBOX_TOP : BlockStorageType.EnumType.DENSE_JUNKBOX_BOTTOM;
			}
			else
			{
				type = tile.isDouble() ? BlockStorageType.EnumType.JUNKBOX_DOUBLE : tile.isTop() ? BlockStorageType.EnumType.JUNKBOX_TOP : BlockStorageType.EnumType.JUNKBOX_BOTTOM;
			}

			// The variant is only changed when a tile exists. Without one, the stored state is
			// returned unchanged.
			state = state.func_177226_a(BlockStorageType.VARIANT, type);
		}

		return state;
	}

	@Override
	public IBlockState getExtendedState(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		return state;
	}

	@Override
	public AxisAlignedBB getBoxBounds(BlockStorageType block, IBlockState state, IBlockAccess world, BlockPos pos)
	{
		TileEntityJunkbox tile = getTile(world, pos);
		// No tile, or a doubled junkbox, gives Block.field_185505_j. A single junkbox gets
		// AABB_UPPER or AABB_LOWER according to isTop().
		return (tile == null || tile.isDouble()) ? Block.field_185505_j : tile.isTop() ? AABB_UPPER : AABB_LOWER;
	}

	@Override
	public boolean addCollisionBoxesToList(World world, BlockPos pos, IBlockState state, AxisAlignedBB collisionMask, List<AxisAlignedBB> list, Entity entity, boolean isActualState)
	{
		return false;
	}

	@Override
	public float getBlockHardness(IBlockState state, World world, BlockPos pos, float original)
	{
		return original;
	}

	@Override
	public void onBlockPlaced(ItemStack stack, EntityPlayer placer, World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ)
	{
		TileEntityJunkbox tile = getTile(world, pos);

		if (tile != null)
		{
			// The facing comes from the placer through func_174811_aO and func_176734_d.
			tile.setFacing(placer.func_174811_aO().func_176734_d());
			// Clicking a face whose value is DOWN always puts the box in the top half, and UP
			// always puts it in the bottom half. For other faces the hit height decides: hitY 0.7
			// gives top, and hitY 0.3 gives bottom.
			tile.setTop(facing == EnumFacing.DOWN || facing != EnumFacing.UP && hitY > 0.5F);
		}
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, EntityPlayer player)
	{
		return;
	}

	@Override
	public void getDrops(NonNullList<ItemStack> list, Block block, BlockStorageType.EnumType type)
	{
		// A normal double drops one stack of two items with metadata 5. A dense double drops one
		// item with metadata 6 plus one with metadata 5. Any other variant drops one item with
		// metadata 5, or 6 if dense.
		if (type == BlockStorageType.EnumType.JUNKBOX_DOUBLE)
		{ list.add(new ItemStack(block, 2, 5)); }
		else if (type == BlockStorageType.EnumType.DENSE_JUNKBOX_DOUBLE)
		{
			list.add(new ItemStack(block, 1, 6));
			list.add(new ItemStack(block, 1, 5));
		}
		else
		{ list.add(new ItemStack(block, 1, 5 + (type.isDense() ? 1 : 0))); }
	}

	@Override
	public boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side)
	{
		// No face of a junkbox counts as solid, since a single one fills only half the cube.
		return false;
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ)
	{
		// The GUI with id 9 opens only when world.field_72995_K is false. The method returns true
		// on both sides.
		if (!world.field_72995_K) player.openGui(MultiStorage.INSTANCE, 9, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		return true;
	}

	@Override
	public boolean rotateBlock(World world, BlockPos pos, EnumFacing axis)
	{
		TileEntityJunkbox tile = getTile(world, pos);

		if (tile != null)
		{
			// The stored facing is replaced by the result of its func_176746_e. Function.syncTile
			// then pushes the change for the tile, and false is returned only when there is no
			// junkbox tile.
			tile.setFacing(tile.getFacing().func_176746_e());
			Function.syncTile(tile);
			return true;
		}

		return false;
	}

	@Override
	public float getEnchantPowerBonus(World world, BlockPos pos)
	{
		return 0F;
	}

	@Override
	public int getLightValue(IBlockAccess world, BlockPos pos)
	{
		return 0;
	}

	@Override
	public int getLightOpacity(IBlockAccess world, BlockPos pos)
	{
		return 0;
	}

	@Override
	public boolean canRenderInLayer(IBlockState state, BlockRenderLayer layer)
	{
		return layer == BlockRenderLayer.SOLID;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public int colorMultiplier(IBlockAccess world, BlockPos pos, int renderPass)
	{
		return 0xFFFFFF;
	}

	@Override
	public ItemStack getPickBlock(RayTraceResult target, World world, BlockPos pos, EntityPlayer player, Block block, BlockStorageType.EnumType type)
	{
		// Picking ignores doubling. For example, a JUNKBOX_DOUBLE picks one item with metadata 5,
		// and a dense one picks one with metadata 6.
		return new ItemStack(block, 1, 5 + (type.isDense() ? 1 : 0));
	}
}
