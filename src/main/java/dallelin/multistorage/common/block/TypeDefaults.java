/*
 * Gives neutral answers to every storage-type hook, with no tile entity and no reads of world
 * state. It creates no tile entity, leaves states unchanged, and reports full bounds and solid
 * sides. It drops and picks nothing, declines activation and rotation, gives zero light and
 * enchant power, renders only in the solid layer and uses the untinted colour.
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

public class TypeDefaults implements IStorageType
{
	@Override
	public TileEntity createTileEntity(boolean dense)
	{
		// null means this type keeps no tile entity.
		return null;
	}

	@Override
	public IBlockState getActualState(IBlockState state, IBlockAccess world, BlockPos pos)
	{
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
		// A plain full-size box, whatever the state or position.
		return Block.field_185505_j;
	}

	@Override
	public boolean addCollisionBoxesToList(World world, BlockPos pos, IBlockState state, AxisAlignedBB collisionMask, List<AxisAlignedBB> list, Entity entity, boolean isActualState)
	{
		// false leaves collision to the caller's own handling, without adding boxes.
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
		return;
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, EntityPlayer player)
	{
		return;
	}

	@Override
	public void getDrops(NonNullList<ItemStack> list, Block block, BlockStorageType.EnumType type)
	{
		// Adds nothing, so a block of this type drops no items through this hook.
		return;
	}

	@Override
	public boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side)
	{
		return true;
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ)
	{
		// false reports the activation as unhandled, and no GUI is opened.
		return false;
	}

	@Override
	public boolean rotateBlock(World world, BlockPos pos, EnumFacing axis)
	{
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
		// Only the solid layer, unlike TypeChameleon, which accepts every layer.
		return layer == BlockRenderLayer.SOLID;
	}

	@Override
	public int colorMultiplier(IBlockAccess world, BlockPos pos, int renderPass)
	{
		// 0xFFFFFF is the neutral tint.
		return 0xFFFFFF;
	}

	@Override
	public ItemStack getPickBlock(RayTraceResult target, World world, BlockPos pos, EntityPlayer player, Block block, BlockStorageType.EnumType type)
	{
		// The empty stack, ItemStack.field_190927_a, so picking gives nothing.
		return ItemStack.field_190927_a;
	}
}
