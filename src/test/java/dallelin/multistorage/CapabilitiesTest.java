package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;

/**
 * Issue 12: the item handlers pipes and hoppers find on each block, and the mod's own view of
 * other inventories through them.
 */
class CapabilitiesTest extends PlayerTest
{
	private static final BlockPos POS = new BlockPos(0, 1, 2);

	@BeforeEach
	void setUp()
	{
		for (int x = -1; x < 2; x++) level.setBlock(POS.below().offset(x, 0, 0), Blocks.STONE.defaultBlockState(), 3);
	}

	/** Places the block item on the top of a block, sneaking as a player does on a block with a menu. */
	private void place(ItemLike item, BlockPos on, double y) { use(on, Direction.UP, y, new ItemStack(item), true); }

	private IItemHandler handler(BlockPos pos, Direction side) { return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, side); }

	private static ItemStack stack(Item item, int count) { return new ItemStack(item, count); }

	@Test
	void queueFillsAtTheTopAndEmptiesAtTheBottom()
	{
		place(Roster.Items.QUEUE.get(), POS.below(), 1D);
		IItemHandler top = handler(POS, Direction.UP), bottom = handler(POS, Direction.DOWN);
		// A NORMAL queue holds one item a slot, yet each insert leaves the input at once.
		assertTrue(top.insertItem(0, stack(Items.STONE, 1), false).isEmpty());
		assertTrue(top.insertItem(0, stack(Items.DIRT, 1), false).isEmpty());
		assertSame(Items.STONE, bottom.extractItem(1, 64, false).getItem());
		assertSame(Items.DIRT, bottom.extractItem(1, 64, false).getItem());
		assertTrue(bottom.extractItem(1, 64, false).isEmpty());
		// The bottom face cannot take from the head output.
		assertEquals(2, bottom.getSlots());
	}

	@Test
	void junkboxFacesReachTheirOwnHalf()
	{
		place(Roster.Items.JUNKBOX.get(), POS.below(), 1D);
		TileEntityJunkbox tile = (TileEntityJunkbox) level.getBlockEntity(POS);
		// A hopper above a lone bottom half cannot fill it; a pipe below can.
		assertEquals(1, handler(POS, Direction.UP).insertItem(0, stack(Items.STONE, 1), false).getCount());
		assertTrue(handler(POS, Direction.DOWN).insertItem(0, stack(Items.STONE, 1), false).isEmpty());
		assertSame(Items.STONE, tile.getChest(false).getItem(0).getItem());
		// The other half makes a double: the top face now fills the upper half, a side reaches both.
		place(Roster.Items.JUNKBOX.get(), POS, 0.5D);
		assertTrue(handler(POS, Direction.UP).insertItem(0, stack(Items.DIRT, 1), false).isEmpty());
		assertSame(Items.DIRT, tile.getChest(true).getItem(0).getItem());
		assertEquals(64, handler(POS, Direction.EAST).getSlots());
		assertEquals(Items.STONE, handler(POS, Direction.DOWN).extractItem(0, 1, false).getItem());
	}

	@Test
	void pullingTheAssemblerOutputCrafts()
	{
		place(Roster.Items.ASSEMBLER.get(), POS.below(), 1D);
		// The player sets the two ghost items in the menu: planks and stone make a stacking chest.
		use(POS, Direction.NORTH, 0.5D, ItemStack.EMPTY, false);
		AbstractContainerMenu menu = assertInstanceOf(ContainerAssembler.class, player.containerMenu);
		player.getInventory().setItem(9, stack(Items.OAK_PLANKS, 1));
		player.getInventory().setItem(10, stack(Items.STONE, 1));
		for (int i = 0; i < 2; i++)
		{
			menu.clicked(14 + i, 0, ClickType.PICKUP, player);
			menu.clicked(i, 0, ClickType.PICKUP, player);
			menu.clicked(14 + i, 0, ClickType.PICKUP, player);
		}
		player.closeContainer();
		// A pipe on top brings the materials; one under it pulls the result.
		IItemHandler top = handler(POS, Direction.UP), bottom = handler(POS, Direction.DOWN);
		assertTrue(top.insertItem(0, stack(Items.OAK_PLANKS, 1), false).isEmpty());
		assertTrue(top.insertItem(1, stack(Items.STONE, 1), false).isEmpty());
		assertEquals(1, bottom.insertItem(0, stack(Items.STONE, 1), false).getCount());
		assertSame(Roster.Items.STACKING.get(), bottom.extractItem(0, 1, false).getItem());
		// The materials went into it; nothing more can be pulled.
		assertTrue(top.getStackInSlot(0).isEmpty() && top.getStackInSlot(1).isEmpty());
		assertTrue(bottom.extractItem(0, 1, false).isEmpty());
	}

	@Test
	void relinkedStackingChestIsSeenByACachingPipe()
	{
		place(Roster.Items.STACKING.get(), POS.below(), 1D);
		place(Roster.Items.STACKING.get(), POS, 1D);
		BlockCapabilityCache<IItemHandler, Direction> pipe = BlockCapabilityCache.create(Capabilities.ItemHandler.BLOCK, level, POS, Direction.DOWN);
		assertEquals(54, pipe.getCapability().getSlots());
		// The wrench on the lower half of the upper chest's side unlinks it, then links it again.
		ItemStack wrench = new ItemStack(Roster.Items.WRENCH.get());
		use(POS.above(), Direction.EAST, 0.3D, wrench, false);
		assertEquals(27, pipe.getCapability().getSlots());
		use(POS.above(), Direction.EAST, 0.3D, wrench, false);
		assertEquals(54, pipe.getCapability().getSlots());
	}
}
