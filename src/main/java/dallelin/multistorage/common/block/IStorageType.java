/*
 * Defines the per-variant behaviour hooks a storage block hands work to: tile entity creation,
 * block states, bounds and collision, drops, activation, rotation, light, colour and pick-block
 * stacks. In this document TypeDefaults, TypeChameleon and TypeJunkbox implement it. Each
 * implementation decides through the world and position it is given, and through its tile entity
 * where it has one.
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

public interface IStorageType
{
	/**
	 * dense chooses between a dense and a normal tile entity class. An implementation may return
	 * null for a type with no tile entity, as TypeDefaults does.
	 */
	public TileEntity createTileEntity(boolean dense);

	public IBlockState getActualState(IBlockState state, IBlockAccess world, BlockPos pos);

	public IBlockState getExtendedState(IBlockState state, IBlockAccess world, BlockPos pos);

	public AxisAlignedBB getBoxBounds(BlockStorageType block, IBlockState state, IBlockAccess world, BlockPos pos);

	/**
	 * Implementations return true only when they take over collision for the position, adding any
	 * boxes that meet collisionMask to list. They return false otherwise.
	 */
	public boolean addCollisionBoxesToList(World world, BlockPos pos, IBlockState state, AxisAlignedBB collisionMask, List<AxisAlignedBB> list, Entity entity, boolean isActualState);

	/**
	 * original is the hardness worked out before this call. Every implementation shown returns it
	 * unchanged.
	 */
	public float getBlockHardness(IBlockState state, World world, BlockPos pos, float original);

	public void onBlockPlaced(ItemStack stack, EntityPlayer placer, World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ);

	public void onBlockRemoved(World world, BlockPos pos, EntityPlayer player);

	/**
	 * Appends this type's items to list. The type argument lets one implementation drop different
	 * stacks per variant, such as a doubled junkbox.
	 */
	public void getDrops(NonNullList<ItemStack> list, Block block, BlockStorageType.EnumType type);

	public boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side);

	public boolean onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ);

	public boolean rotateBlock(World world, BlockPos pos, EnumFacing axis);

	public float getEnchantPowerBonus(World world, BlockPos pos);

	public int getLightValue(IBlockAccess world, BlockPos pos);

	public int getLightOpacity(IBlockAccess world, BlockPos pos);

	public boolean canRenderInLayer(IBlockState state, BlockRenderLayer layer);

	@SideOnly(Side.CLIENT)
	public int colorMultiplier(IBlockAccess world, BlockPos pos, int renderPass);

	/**
	 * block and type are passed so that implementations can build an ItemStack of the block whose
	 * metadata comes from type.
	 */
	public ItemStack getPickBlock(RayTraceResult target, World world, BlockPos pos, EntityPlayer player, Block block, BlockStorageType.EnumType type);
}
