/*
 * Implements a linked chest block whose behaviour comes from its TileEntityEnderLink, which holds
 * the owner ID, a code string, a personal item, an open flag and ray-trace state. A plain
 * right-click opens GUI 7. A sneaking right-click with an item edits the chest on the server: it
 * can assign an owner from a personal item, add capacity, or dye a ring. Breaking is refused to
 * players that fail canEdit, and removal waits until the drops, which carry the code, owner and
 * personal item, have been read from the tile. Ray tracing sets the tile's rayTracing and
 * tracePart fields, which getTraceBox reads back, so it can report which of three thin horizontal
 * ring bands was hit.
 */
package dallelin.multistorage.common.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.property.Properties;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.OreDictionary;

import dallelin.core.common.Function;
import dallelin.core.common.IColored;
import dallelin.core.common.MaterialImmovable;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.Settings;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.enderlink.ChestHelper;
import dallelin.multistorage.common.enderlink.ChestInfoHelper;
import dallelin.multistorage.common.enderlink.StackHelper;
import dallelin.multistorage.common.tileentity.TileEntityEnderLink;

public class BlockEnderLinkChest extends Block implements IColored
{
	/**
	 * func_176201_c returns 0 for every state, so this value is never stored; func_176221_a
	 * derives it from the tile's owner ID.
	 */
	private static final PropertyBool PERSONAL = PropertyBool.func_177716_a("personal");
	/**
	 * Unit cube inset by 0.00625 on every side, so each edge spans 0.9875.
	 */
	private static final AxisAlignedBB AABB_UD_CLOSED = new AxisAlignedBB(0.00625D, 0.00625D, 0.00625D, 0.99375D, 0.99375D, 0.99375D);
	/**
	 * Thin slab from 1.5 to 1.7 above the block base, added to the collision list only while the
	 * tile reports isOpen.
	 */
	private static final AxisAlignedBB AABB_UD_OPEN = new AxisAlignedBB(0.00625D, 1.5D, 0.00625D, 0.99375D, 1.7D, 0.99375D);
	/**
	 * Low and high x/z bounds shared by every ring trace box.
	 */
	private final float[] size = { 0.001F, 0.999F };
	/**
	 * Y ranges of the three ring bands, each 0.0625 tall; row k is used when tracePart is k + 1.
	 */
	private final float[][] ring = { { 0.73125F, 0.79375F }, { 0.65625F, 0.71875F }, { 0.58125F, 0.64375F } };

	public BlockEnderLinkChest()
	{
		super(MaterialImmovable.TRANSLUCENT);
		this.func_149647_a(Values.tabMultiStorage);
		this.func_149672_a(SoundType.field_185851_d);
		this.func_149711_c(1.5F);
		this.func_149752_b(5F);
	}

	@Override
	protected BlockStateContainer func_180661_e()
	{
		// The state container holds PERSONAL and Forge's StaticProperty.
		return new BlockStateContainer(this, PERSONAL, Properties.StaticProperty);
	}

	@Override
	public int func_176201_c(IBlockState state)
	{
		return 0;
	}

	@Override
	public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		// StaticProperty is set true on every returned state, even when no tile is found.
		state = state.func_177226_a(Properties.StaticProperty, true);
		TileEntityEnderLink tile = getTile(world, pos);
		// An owner ID of "all" in any letter case gives PERSONAL false, and any other ID gives
		// true; with no tile, PERSONAL is left as it came in.
		return tile == null ? state : state.func_177226_a(PERSONAL, !tile.getOwnerID().equalsIgnoreCase("all"));
	}

	@Override
	public boolean hasTileEntity(IBlockState state)
	{
		return true;
	}

	@Override
	public TileEntity createTileEntity(World world, IBlockState state)
	{
		return new TileEntityEnderLink();
	}

	/**
	 * Returns null both when there is no tile entity and when it has another type, so callers need
	 * only a null check.
	 */
	private TileEntityEnderLink getTile(IBlockAccess world, BlockPos pos)
	{
		TileEntity tile = world.func_175625_s(pos);
		return tile instanceof TileEntityEnderLink ? (TileEntityEnderLink) tile : null;
	}

	@Override
	public boolean func_189539_a(IBlockState state, World world, BlockPos pos, int id, int param)
	{
		super.func_189539_a(state, world, pos, id, param);
		// The event is forwarded to the tile, and false is returned when no tile exists.
		TileEntity tileentity = world.func_175625_s(pos);
		return tileentity != null && tileentity.func_145842_c(id, param);
	}

	@Override
	public boolean func_149662_c(IBlockState state)
	{
		return false;
	}

	@Override
	public boolean func_149686_d(IBlockState state)
	{
		return false;
	}

	@Override
	public boolean canCreatureSpawn(IBlockState state, IBlockAccess world, BlockPos pos, EntityLiving.SpawnPlacementType type)
	{
		return false;
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		// For a state of another block the closed box is returned; otherwise getTraceBox may
		// return a single ring band while the tile is in the middle of a trace.
		return state.func_177230_c() != this ? AABB_UD_CLOSED : getTraceBox(world, pos, state);
	}

	@Override
	public void func_185477_a(IBlockState state, World world, BlockPos pos, AxisAlignedBB aabb, List<AxisAlignedBB> list, Entity entity)
	{
		TileEntityEnderLink tile = getTile(world, pos);

		// The open slab above is added before the main box.
		if (tile != null && tile.isOpen())
			func_185492_a(pos, aabb, list, AABB_UD_OPEN);

		func_185492_a(pos, aabb, list, getBounds(state));
	}

	/**
	 * The state argument is ignored, so every state uses the closed box.
	 */
	private AxisAlignedBB getBounds(IBlockState state)
	{
		return AABB_UD_CLOSED;
	}

	@Override
	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, ItemStack heldItem, EnumFacing facing, float hitX, float hitY, float hitZ)
	{
		final TileEntityEnderLink chestTile = getTile(world, pos);
		if (chestTile == null) return false;

		// Without sneaking the GUI opens only if func_175623_d holds for the position above, yet
		// true is returned either way so the click is consumed.
		if (!player.func_70093_af())
		{
			if (world.func_175623_d(pos.func_177984_a()))
				player.openGui(MultiStorage.INSTANCE, 7, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

			return true;
		}

		// Player is sneaking so check for special items
		final ItemStack currentItem = player.field_71071_by.func_70448_g();

		if (currentItem != null)
		{
			// Only edit the chest server side
			if (world.field_72995_K) return true;

			if (chestTile.isPublic())
			{
				// Only a public chest can take a personal item; the owner gets a one-item copy of
				// it, and the held stack loses one unless field_75098_d is set.
				for (ItemStack item : Settings.INSTANCE.itemPersonal)
					if (Function.areItemStacksEqual(currentItem, item))
					{
						chestTile.setOwner(player, currentItem.func_77946_l().func_77979_a(1));
						if (!player.field_71075_bZ.field_75098_d) --currentItem.field_77994_a;
						Function.syncTile(chestTile);
						return true;
					}
			}

			// Players that fail canEdit have the click consumed without any change.
			if (!chestTile.canEdit(player)) return true;

			// Capacity is looked up by owner ID and code, so chests sharing both share one
			// capacity.
			int capacity = ChestHelper.getCapacity(world, chestTile.getOwnerID(), chestTile.getCode());

			if (capacity < Settings.INSTANCE.chestSizeMax)
			{
				byte newValue = 0;

				// The small upgrade is checked first and adds 3; the large one adds 9 only if the
				// result stays within chestSizeMax. Example: with a maximum of 27 and a capacity
				// of 24, the small upgrade gives 27, while the large one is skipped (33 > 27) and
				// the item goes on to the dye check.
				for (ItemStack item : Settings.INSTANCE.itemSCapacityUpgrade)
					if (Function.areItemStacksEqual(currentItem, item))
					{
						newValue = 3;
						break;
					}

				if (newValue == 0 && capacity + 9 <= Settings.INSTANCE.chestSizeMax)
					for (ItemStack item : Settings.INSTANCE.itemLCapacityUpgrade)
						if (Function.areItemStacksEqual(currentItem, item))
						{
							newValue = 9;
							break;
						}

				if (newValue > 0)
				{
					ChestHelper.setCapacity(world, chestTile.getOwnerID(), chestTile.getCode(), (byte) (capacity + newValue));
					if (!player.field_71075_bZ.field_75098_d) --currentItem.field_77994_a;
					ChestInfoHelper.sendCapacityInfo(player, chestTile);
					return true;
				}
			}

			// Dye check

			boolean found = false;
			byte index = 0;

			// Scans the 16 dye ore names in order and stops at the first whose ore stacks match,
			// so index is that dye's position; with no match, the loop ends at 16 with found
			// false.
			search:
			while (index < 16)
			{
				List<ItemStack> results = Function.getOres(Function.dyeNamesWB[index]);

				for (ItemStack check : results)
					if (OreDictionary.itemMatches(currentItem, check, true))
					{
						found = true;
						break search;
					}

				index++;
			}

			// The dye is used up only when doColorRing accepts it.
			if (found && chestTile.doColorRing(EnumDyeColor.func_176764_b(index), player))
			{
				if (!player.field_71075_bZ.field_75098_d) --currentItem.field_77994_a;
				return true;
			}

			return false;
		}

		// Sneaking with an empty hand does nothing.
		return false;
	}

	@Override
	public float func_180647_a(IBlockState state, EntityPlayer player, World world, BlockPos pos)
	{
		TileEntityEnderLink tile = getTile(world, pos);
		// -1 marks a chest this player may not break, and removedByPlayer checks for exactly this
		// value.
		return tile == null || !tile.canEdit(player) ? -1 : super.func_180647_a(state, player, world, pos);
	}

	@Override
	public boolean removedByPlayer(IBlockState state, World world, BlockPos pos, EntityPlayer player, boolean willHarvest)
	{
		if (func_180647_a(state, player, world, pos) == -1) return false;
		// When willHarvest is true, the block is left in place and true is returned, so getDrops
		// can still read the tile.
		return willHarvest || super.removedByPlayer(state, world, pos, player, false);
	}

	@Override
	public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state, TileEntity te, ItemStack stack)
	{
		super.func_180657_a(world, player, pos, state, te, stack);
		super.removedByPlayer(state, world, pos, player, true); // Removal is deferred until after the drops are gathered
	}

	@Override
	public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune)
	{
		List<ItemStack> ret = new ArrayList<>();
		TileEntityEnderLink tile = getTile(world, pos);

		if (tile != null)
		{
			// A sneaking harvester gets an unowned chest with the same code, plus the personal
			// item as a separate stack; anyone else gets the chest with owner and personal item
			// kept inside.
			if (this.harvesters.get() != null && this.harvesters.get().func_70093_af())
			{ // Drop an unowned chest and the personal item separately
				ret.add(StackHelper.create(Item.func_150898_a(this), tile.getCode(), null));
				final ItemStack personal = tile.getPersonalItem();
				if (personal != null) ret.add(personal);
			}
			else ret.add(StackHelper.create(Item.func_150898_a(this), tile.getCode(), tile.getOwnerID(), tile.getPersonalItem()));
		}
		else ret.add(new ItemStack(this));

		return ret;
	}

	@Override
	public int func_180651_a(IBlockState state)
	{
		return 0;
	}

	@Override
	public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player)
	{
		TileEntityEnderLink tile = getTile(world, pos);
		if (tile != null)
		{
			// The owner is matched against the player's UUID string, ignoring case; anyone else
			// picks a chest carrying only the code.
			if (player != null && tile.getOwnerID().equalsIgnoreCase(player.func_110124_au().toString())) // Player owned the chest
				return StackHelper.create(Item.func_150898_a(this), tile.getCode(), tile.getOwnerID(), tile.getPersonalItem());
			else return StackHelper.create(Item.func_150898_a(this), tile.getCode(), null);
		}

		return new ItemStack(this);
	}

	private AxisAlignedBB getTraceBox(IBlockAccess world, BlockPos pos, IBlockState state)
	{
		final TileEntityEnderLink tile = getTile(world, pos);

		// Example: tracePart 2 selects ring[1], a box from 0.001 to 0.999 on x and z and from
		// 0.65625 to 0.71875 on y; tracePart 0 falls through to the full box.
		if (tile != null && tile.rayTracing && (tile.tracePart >= 1 && tile.tracePart <= 4))
		{
			final int index = tile.tracePart - 1;
			return new AxisAlignedBB(size[0], ring[index][0], size[0], size[1], ring[index][1], size[1]);
		}

		return getBounds(state);
	}

	@Override
	public RayTraceResult func_180636_a(IBlockState state, World world, BlockPos pos, Vec3d startVec, Vec3d endVec)
	{
		getBounds(state);
		final RayTraceResult original = super.func_180636_a(state, world, pos, startVec, endVec);

		final TileEntityEnderLink tile = getTile(world, pos);

		if (tile != null)
		{
			RayTraceResult areaHit = null;
			// With rayTracing true, getTraceBox returns the band for the current tracePart, and
			// pass 0 yields the full box.
			tile.rayTracing = true;
			double hitDist = 100D; // Squared distance limit for ring hits

			for (byte codeBand = 0; codeBand < 4; ++codeBand)
			{
				tile.tracePart = codeBand;
				// Each pass traces against one box; the hit nearest the start is kept, and a tie
				// keeps the earlier band.
				RayTraceResult ringHit = func_185503_a(pos, startVec, endVec, getTraceBox(world, pos, state));

				if (ringHit != null)
				{
					ringHit.subHit = codeBand;
					final double ringDist = ringHit.field_72307_f.func_72436_e(startVec);
					if (ringDist < hitDist)
					{
						hitDist = ringDist;
						areaHit = ringHit;
					}
				}
			}

			// Only a ring band (1 to 3) wins; tracePart and rayTracing are left set so later box
			// queries return that band. If the body box is nearest, tracing is turned off and the
			// ordinary result is returned.
			if (areaHit != null && areaHit.subHit > 0)
			{
				tile.tracePart = areaHit.subHit;
				return areaHit;
			}
			else
			{
				tile.rayTracing = false;
			}
		}

		return original;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public BlockRenderLayer func_180664_k()
	{
		return BlockRenderLayer.CUTOUT;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public int getColorFor(IColored.Data data, int index)
	{
		// Only tint indexes 1 to 3 take a colour from the code; all others, and calls without a
		// world or position, get white.
		if (index > 0 && index < 4 && data.world != null && data.pos != null)
		{
			TileEntityEnderLink tile = getTile(data.world, data.pos);

			if (tile != null)
			{
				// Character index - 1 of the code is read as a hexadecimal digit; for example, 'b'
				// gives 11, which picks colorValues[11].
				int value = MathHelper.func_76125_a(Integer.parseInt("" + tile.getCode().charAt(index - 1), 16), 0, 16);
				return Settings.INSTANCE.colorValues[value];
			}
		}

		return 0xFFFFFF;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand)
	{
		TileEntityEnderLink tile = getTile(world, pos);

		if (tile != null && tile.isOpen())
		{
			for (int particle = 0; particle < 3; ++particle)
			{
				// shift is -1 or +1, placing each particle 0.25 off centre on both x and z on the
				// same diagonal side, between 0.5 and 1.5 above the base.
				double shift = rand.nextInt(2) * 2.0D - 1.0D;
				double xCoord = pos.func_177958_n() + 0.5D + 0.25D * shift;
				double yCoord = pos.func_177956_o() + rand.nextDouble() + 0.5D;
				double zCoord = pos.func_177952_p() + 0.5D + 0.25D * shift;
				// Horizontal velocities share the sign of shift, and vertical velocity stays
				// within ±0.0625.
				double xOffset = rand.nextDouble() * shift;
				double yOffset = (rand.nextDouble() - 0.5D) * 0.125D;
				double zOffset = rand.nextDouble() * shift;
				world.func_175688_a(EnumParticleTypes.PORTAL, xCoord, yCoord, zCoord, xOffset, yOffset, zOffset, new int[0]);
			}
		}
	}
}
