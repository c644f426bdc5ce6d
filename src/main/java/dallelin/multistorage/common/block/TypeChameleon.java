/*
 * Makes a storage block copy a block held in its TileEntityChameleon. Most hooks read the tile's
 * cloned block, state and position and forward the query to that block. They fall back to a fixed
 * default when there is no tile, no cloned block, or the cloned block is the tile's own block.
 * Every forwarded call is guarded by antiRecursion, keyed by position and action, so a query that
 * comes back to the same position for the same action is not forwarded again. The guarded calls
 * also discard any exception the cloned block throws and keep the default.
 */
package dallelin.multistorage.common.block;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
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
import net.minecraftforge.common.property.IExtendedBlockState;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import dallelin.multistorage.common.tileentity.TileEntityChameleonDense;

class TypeChameleon implements IStorageType
{
	/**
	 * Shared by every position this instance serves. An entry (pos, action) is present only while
	 * a forwarded call for that action at that position is running, and it is removed once the
	 * call returns or throws.
	 */
	private Table<BlockPos, EnumAction, Boolean> antiRecursion = HashBasedTable.create();

	/**
	 * Returns null when the tile entity at pos is missing or is not a TileEntityChameleon, which
	 * every caller treats as "use the default".
	 */
	private TileEntityChameleon getTile(IBlockAccess world, BlockPos pos)
	{
		TileEntity tile = world.func_175625_s(pos);
		return tile instanceof TileEntityChameleon ? (TileEntityChameleon) tile : null;
	}

	@Override
	public TileEntity createTileEntity(boolean dense)
	{
		return dense ? new TileEntityChameleonDense() : new TileEntityChameleon();
	}

	@Override
	public IBlockState getActualState(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		return state;
	}

	@Override
	public IBlockState getExtendedState(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			IExtendedBlockState estate = (IExtendedBlockState) state;
			IBlockState cloned = tile.getClonedState();
			// A cloned state whose block is a BlockStorageType is stored as it is. Any other
			// cloned block is first asked for its extended state at the cloned position, in the
			// tile's world from func_145831_w.
			if (!(cloned.func_177230_c() instanceof BlockStorageType)) cloned = cloned.func_177230_c().getExtendedState(cloned, tile.func_145831_w(), tile.getClonedPos());
			// The cast assumes the incoming state is an IExtendedBlockState. The result carries
			// the cloned state in the EIBS property for rendering.
			return estate.withProperty(BlockStorageType.EIBS, cloned);
		}

		return state;
	}

	@Override
	public AxisAlignedBB getBoxBounds(BlockStorageType block, IBlockState state, IBlockAccess world, BlockPos pos)
	{
		TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			Block oBlock = tile.getClonedBlock();
			// The bounds come from the cloned block at the cloned state and position. A chameleon
			// with nothing cloned, or one that clones the calling block, gets
			// Block.field_185505_j.
			if (oBlock != null && oBlock != block) return oBlock.func_185496_a(tile.getClonedState(), world, tile.getClonedPos());
		}

		return Block.field_185505_j;
	}

	@Override
	public boolean addCollisionBoxesToList(World world, BlockPos pos, IBlockState state, AxisAlignedBB collisionMask, List<AxisAlignedBB> list, Entity entity, boolean isActualState)
	{
		TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			Block block = tile.getClonedBlock();

			// Cloning the tile's own block (tile.func_145838_q()) counts as "nothing to forward",
			// the same as a null clone.
			if (block != null && block != tile.func_145838_q())
			{
				if (!antiRecursion.contains(pos, EnumAction.COLLISION))
				{
					antiRecursion.put(pos, EnumAction.COLLISION, true);

					try
					{
						List<AxisAlignedBB> oList = new ArrayList<AxisAlignedBB>();
						// TileEntity.INFINITE_EXTENT_AABB is used as the mask here so that the
						// cloned block filters nothing. The real collisionMask is checked only
						// after each box has been shifted to this position.
						block.func_185477_a(tile.getClonedState(), world, tile.getClonedPos(), TileEntity.INFINITE_EXTENT_AABB, oList, entity, isActualState);
						// oPos is pos minus the cloned position. For example, pos (10,64,10) with
						// cloned position (12,64,8) gives (-2,0,2), which is applied to each
						// cloned box through func_186670_a.
						BlockPos oPos = new BlockPos(pos.func_177958_n() - tile.getClonedPos().func_177958_n(), pos.func_177956_o() - tile.getClonedPos().func_177956_o(), pos.func_177952_p() - tile.getClonedPos().func_177952_p());

						for (AxisAlignedBB box : oList)
						{
							box = box.func_186670_a(oPos);
							// Boxes that are the Block.field_185506_k instance are skipped. Boxes
							// are added only if they meet collisionMask.
							if (box != Block.field_185506_k && box.func_72326_a(collisionMask)) list.add(box);
						}
					}
					catch(Exception e) {}

					// Only the call that set the marker clears it, so a nested call leaves it set.
					antiRecursion.remove(pos, EnumAction.COLLISION);
				}

				// A nested call at the same position also returns true, so it adds no boxes but
				// still reports collision as handled.
				return true;
			}
		}

		// No tile, or no distinct clone: collision is left to the caller.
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
		// Metadata is 3 for a normal chameleon and 4 for a dense one. For example, a dense
		// chameleon drops one item with metadata 4.
		list.add(new ItemStack(block, 1, 3 + (type.isDense() ? 1 : 0)));
	}

	@Override
	public boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side)
	{
		// Stays true when there is nothing to forward, when the call is nested, or when the cloned
		// block throws.
		boolean result = true;
		TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			Block block = tile.getClonedBlock();

			if (block != null && block != tile.func_145838_q())
			{
				if (!antiRecursion.contains(pos, EnumAction.SOLID))
				{
					antiRecursion.put(pos, EnumAction.SOLID, true);
					try { result = block.isSideSolid(tile.getClonedState(), world, pos, side); } catch(Exception e) {}
					antiRecursion.remove(pos, EnumAction.SOLID);
				}
			}
		}

		return result;
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ)
	{
		// Activation is forwarded to the cloned block only while player.func_70093_af() is false.
		// Otherwise control goes straight to opening the GUI.
		if (!player.func_70093_af())
		{
			TileEntityChameleon tile = getTile(world, pos);

			if (tile != null)
			{
				Block block = tile.getClonedBlock();

				if (block != null && block != tile.func_145838_q())
				{
					// A nested activation at the same position returns true without forwarding and
					// without opening the GUI.
					boolean result = true;

					if (!antiRecursion.contains(pos, EnumAction.ACTIVATE))
					{
						antiRecursion.put(pos, EnumAction.ACTIVATE, true);
						try { result = block.func_180639_a(world, tile.getClonedPos(), tile.getClonedState(), player, hand, side, hitX, hitY, hitZ); } catch(Exception e) {}
						antiRecursion.remove(pos, EnumAction.ACTIVATE);
					}

					return result;
				}
			}

		}

		// Reached when forwarding did not apply. The GUI with id 5 opens only when
		// world.field_72995_K is false, and the method returns true on both sides.
		if (!world.field_72995_K) player.openGui(MultiStorage.INSTANCE, 5, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		antiRecursion.remove(pos, EnumAction.ACTIVATE);
		return true;
	}

	@Override
	public boolean rotateBlock(World world, BlockPos pos, EnumFacing axis)
	{
		// Defaults to true, so a chameleon with nothing cloned reports the rotation as done
		// without changing anything.
		boolean result = true;
		TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			Block block = tile.getClonedBlock();

			if ((block != null && block != tile.func_145838_q()) && !antiRecursion.contains(pos, EnumAction.ROTATE))
			{
				antiRecursion.put(pos, EnumAction.ROTATE, true);
				// The rotation is applied at the cloned position, not at pos.
				try { result = block.rotateBlock(world, tile.getClonedPos(), axis); } catch(Exception e) {}
				antiRecursion.remove(pos, EnumAction.ROTATE);
			}
		}

		return result;
	}

	@Override
	public float getEnchantPowerBonus(World world, BlockPos pos)
	{
		// With nothing to forward, the chameleon adds no enchanting power.
		float result = 0F;
		TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			Block block = tile.getClonedBlock();

			if (block != null && block != tile.func_145838_q())
			{
				if (!antiRecursion.contains(pos, EnumAction.ENCHANT))
				{
					antiRecursion.put(pos, EnumAction.ENCHANT, true);
					try { result = block.getEnchantPowerBonus(world, tile.getClonedPos()); } catch(Exception e) {}
					antiRecursion.remove(pos, EnumAction.ENCHANT);
				}
			}
		}

		return result;
	}

	@Override
	public int getLightValue(IBlockAccess world, BlockPos pos)
	{
		// Light value and opacity both default to 0 and are taken from the cloned state when a
		// distinct clone exists.
		int result = 0;
		TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			Block block = tile.getClonedBlock();

			if (block != null && block != tile.func_145838_q())
			{
				if (!antiRecursion.contains(pos, EnumAction.LIGHT))
				{
					antiRecursion.put(pos, EnumAction.LIGHT, true);
					try { result = block.func_149750_m(tile.getClonedState()); } catch(Exception e) {}
					antiRecursion.remove(pos, EnumAction.LIGHT);
				}
			}

		}

		return result;
	}

	@Override
	public int getLightOpacity(IBlockAccess world, BlockPos pos)
	{
		int result = 0;
		TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			Block block = tile.getClonedBlock();

			if (block != null && block != tile.func_145838_q())
			{
				if (!antiRecursion.contains(pos, EnumAction.OPACITY))
				{
					antiRecursion.put(pos, EnumAction.OPACITY, true);
					try { result = block.func_149717_k(tile.getClonedState()); } catch(Exception e) {}
					antiRecursion.remove(pos, EnumAction.OPACITY);
				}
			}
		}

		return result;
	}

	@Override
	public boolean canRenderInLayer(IBlockState state, BlockRenderLayer layer)
	{
		// The chameleon takes part in every render layer, whatever layer the cloned block uses.
		return true;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public int colorMultiplier(IBlockAccess world, BlockPos pos, int renderPass)
	{
		// 0xFFFFFF is the neutral tint returned when there is nothing to forward or the lookup
		// throws.
		int result = 0xFFFFFF;
		TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			Block block = tile.getClonedBlock();

			if (block != null && block != tile.func_145838_q())
			{
				if (!antiRecursion.contains(pos, EnumAction.COLOR))
				{
					antiRecursion.put(pos, EnumAction.COLOR, true);

					try
					{
						int value = Minecraft.func_71410_x().func_184125_al().func_186724_a(tile.getClonedState(), world, tile.getClonedPos(), renderPass);
						// A negative colour from the lookup is replaced by 0xFFFFFF. For example,
						// a result of -1 becomes 0xFFFFFF, and a result of 0x48B518 is returned as
						// it is.
						result = value < 0 ? 0xFFFFFF : value;
					}
					catch(Exception e) {}
					antiRecursion.remove(pos, EnumAction.COLOR);
				}
			}
		}

		return result;
	}

	@Override
	public ItemStack getPickBlock(RayTraceResult target, World world, BlockPos pos, EntityPlayer player, Block block, BlockStorageType.EnumType type)
	{
		// The fallback stack is the chameleon item itself, with metadata 3 for normal and 4 for
		// dense.
		ItemStack stack = new ItemStack(block, 1, 3 + (type.isDense() ? 1 : 0));
		TileEntityChameleon tile = getTile(world, pos);

		// The cloned block's pick stack is used only when there is no player or
		// player.field_71075_bZ.field_75098_d is false. Otherwise the chameleon item is returned.
		if (tile != null && (player == null || !player.field_71075_bZ.field_75098_d))
		{
			Block cloned = tile.getClonedBlock();

			if (cloned != null && cloned != block)
			{
				// A new RayTraceResult reuses target.field_72307_f and target.field_178784_b but
				// points at the cloned position, so the cloned block sees a hit on itself.
				return cloned.getPickBlock(tile.getClonedState(), new RayTraceResult(target.field_72307_f, target.field_178784_b, tile.getClonedPos()), world, tile.getClonedPos(), player);
			}
		}

		return stack;
	}

	/**
	 * One marker per forwarded operation, so that, for example, a light query and a collision
	 * query at the same position do not block each other.
	 */
	private enum EnumAction
	{
		COLLISION,
		SOLID,
		ACTIVATE,
		ROTATE,
		ENCHANT,
		LIGHT,
		OPACITY,
		COLOR,
	}
}
