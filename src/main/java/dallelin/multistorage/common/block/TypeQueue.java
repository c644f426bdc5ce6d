/*
 * Supplies the queue behaviour for a storage block. Most callbacks return fixed answers; the rest
 * look up the TileEntityQueue at the position through getTile and read or change it. The tile's
 * data tag goes into the extended state, its fill level raises hardness, its facing is rotated and
 * synced, and its sided wrapper's indexes choose per-side tint colours. createTileEntity picks the
 * dense or plain tile, and drops and pick-block use item metadata 7 or 8 to match.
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
import net.minecraftforge.common.property.IExtendedBlockState;

import dallelin.core.common.Function;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.tileentity.TileEntityQueue;
import dallelin.multistorage.common.tileentity.TileEntityQueueDense;

public class TypeQueue implements IStorageType
{
	/**
	 * Returns null when the position holds no tile or a tile of another class, so every caller
	 * checks for null before use.
	 */
	private TileEntityQueue getTile(IBlockAccess world, BlockPos pos)
	{
		TileEntity tile = world.func_175625_s(pos);
		return tile instanceof TileEntityQueue ? (TileEntityQueue) tile : null;
	}
    
    @Override
    public TileEntity createTileEntity(boolean dense)
    {
    	return dense ? new TileEntityQueueDense() : new TileEntityQueue();
    }
    
	@Override
	public IBlockState getActualState(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		return state;
	}
    
    @Override
    public IBlockState getExtendedState(IBlockState state, IBlockAccess world, BlockPos pos)
    {
    	TileEntityQueue tile = getTile(world, pos);
    	
    	if (tile != null)
    	{
    		// The cast requires the incoming state to be an IExtendedBlockState whenever a queue
    		// tile exists; otherwise it throws ClassCastException.
    		return ((IExtendedBlockState) state).withProperty(BlockStorageType.DATA, tile.getDataTag());
    	}
    	
    	return state;
    }
    
	@Override
	public AxisAlignedBB getBoxBounds(BlockStorageType block, IBlockState state, IBlockAccess world, BlockPos pos)
	{
		// Every queue block uses the same fixed shared box from Block, whatever its state or tile.
		return Block.field_185505_j;
	}
	
	@Override
	public boolean addCollisionBoxesToList(World world, BlockPos pos, IBlockState state, AxisAlignedBB aabb, List<AxisAlignedBB> list, Entity entity, boolean flag)
	{
		return false;
	}
	
    @Override
    public float getBlockHardness(IBlockState state, World world, BlockPos pos, float original)
    {
    	TileEntityQueue tile = getTile(world, pos);
    	
    	// Hardness grows with how full the queue is; for example, a fill percentage of 0.5 adds 25
    	// to the original value.
    	if (tile != null) return original + (50F * tile.getFillPercentage());
    	return original;
    }
    
    @Override
    public void onBlockPlaced(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side, float hitX, float hitY, float hitZ) {}
    
    @Override
    public void onBlockRemoved(World world, BlockPos pos, EntityPlayer player)
    {
    }
    
    @Override
    public void getDrops(NonNullList<ItemStack> drops, Block block, BlockStorageType.EnumType type)
    {
    	// Metadata is 7 for a plain queue and 8 for a dense one, the same values getPickBlock
    	// gives.
    	drops.add(new ItemStack(block, 1, 7 + (type.isDense() ? 1 : 0)));
    }
    
    @Override
    public boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side)
    {
    	return true;
    }
    
    @Override
    public boolean onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
    	// The GUI is opened only when this world flag is false, but true is returned either way so
    	// the click counts as handled on both sides.
    	if (!world.field_72995_K)
		{
			player.openGui(MultiStorage.INSTANCE, 11, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		}
    	
    	return true;
    }
	
	@Override
	public boolean rotateBlock(World world, BlockPos pos, EnumFacing axis)
	{
		TileEntityQueue tile = getTile(world, pos);
		
		if (tile != null)
		{
			// The facing moves one step through that EnumFacing call, and syncTile is then called
			// so the new facing is sent on from the tile.
			tile.setFacing(tile.getFacing().func_176746_e());
			Function.syncTile(tile);
			return true;
		}
		
		return false;
	}
    
    @Override
    public float getEnchantPowerBonus(World world, BlockPos pos)
    {
    	return 0;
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
    	// Rendering in both the solid and translucent layers lets one model have opaque and
    	// see-through parts.
    	return layer == BlockRenderLayer.SOLID || layer == BlockRenderLayer.TRANSLUCENT;
    }
    
    @Override
    public int colorMultiplier(IBlockAccess world, BlockPos pos, int renderPass)
    {
    	// Tint passes 1-18 cover three groups of six sides, coloured by each side's index
    	if (renderPass > 0 && renderPass <= 18)
    	{
    		renderPass--;
    		TileEntityQueue tile = getTile(world, pos);
    		
    		if (tile != null)
    		{
    			// Group is 0, 1 or 2 and the side is renderPass % 6; for example, pass 8 becomes
    			// 7, giving group 1 and side 1. If that side's index is 0, the result is 0xFFFF55
    			// because the group isn't 0. Group 2 is treated the same as group 1.
    			int group = renderPass / 6;
    			
    			switch (tile.getSidedWrapper().getIndexes()[renderPass % 6])
    			{
    				case 0:
    					return group == 0 ? 0x5555FF : 0xFFFF55;
    					
    				case 1:
    					return 0x5555FF;
    					
    				case 2:
    				case 3:
    				case 4:
    					return 0xFFFF55;
    					
    				case 5:
    					return group == 0 ? 0xFFAA00 : 0x0000AA;
    					
    				case 6:
    					return 0x0000AA;
    					
    				case 7:
    				case 8:
    				case 9:
    					return 0xFFAA00;
    			}
    		}
    	}
    	
    	// Pass 0, passes above 18, a missing tile and index values outside 0 to 9 all fall through
    	// to white, leaving the colour unchanged.
    	return 0xFFFFFF;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public ItemStack getPickBlock(RayTraceResult target, World world, BlockPos pos, EntityPlayer player, Block block, BlockStorageType.EnumType type)
    {
    	// Uses the same metadata rule as getDrops, so picking a block gives the same item it
    	// drops.
    	return new ItemStack(block, 1, 7 + (type.isDense() ? 1 : 0));
    }
}
