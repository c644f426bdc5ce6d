package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.block.BlockStacking.EnumVariant;
import dallelin.multistorage.common.inventory.ContainerStacking;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

/**
 * Issue 5: stacks of stacking chests built by placing, linked with the wrench, opened as one
 * merged chest and turned as a whole. The player faces south, so a chest's front is its north face.
 */
class StackingTest extends PlayerTest
{
	private static final BlockPos BASE = new BlockPos(0, 1, 2);
	private static final EnumVariant S = EnumVariant.SINGLE, T = EnumVariant.TOP, M = EnumVariant.MIDDLE, B = EnumVariant.BOTTOM;

	@BeforeEach
	void setUp()
	{
		level.setBlock(BASE.below(), Blocks.STONE.defaultBlockState(), 3);
	}

	/** Sneaking, as a player must to place a block on a chest. */
	private void place(BlockPos on, Direction face) { use(on, face, face == Direction.UP ? 1D : 0D, new ItemStack(Roster.Items.STACKING.get()), true); }

	private InteractionResult wrench(BlockPos pos, Direction face, double y, boolean sneak) { return use(pos, face, y, new ItemStack(Roster.Items.WRENCH.get()), sneak); }

	/** Three chests placed on each other's top face, and a fourth on top that stays single. */
	private void buildTriple()
	{
		for (int i = 0; i < 4; i++) place(BASE.above(i - 1), Direction.UP);
	}

	/** Variants from pos up, null for a block that is no stacking chest. */
	private List<EnumVariant> variants(BlockPos pos, int height)
	{
		EnumVariant[] variants = new EnumVariant[height];
		for (int i = 0; i < height; i++)
		{
			BlockState state = level.getBlockState(pos.above(i));
			variants[i] = state.getBlock() instanceof BlockStacking ? state.getValue(BlockStacking.VARIANT) : null;
		}
		return Arrays.asList(variants);
	}

	private List<Direction> facings() { return IntStream.range(0, 4).mapToObj(i -> level.getBlockState(BASE.above(i)).getValue(BlockStacking.FACING)).toList(); }

	private TileEntityStackingChest tile(BlockPos pos) { return (TileEntityStackingChest) level.getBlockEntity(pos); }

	@Test
	void placingBuildsStacksOfThree()
	{
		place(BASE.below(), Direction.UP);
		// A chest placed on top takes the facing of the one below, whichever way the player looks.
		player.setYRot(-90F);
		for (int i = 1; i < 4; i++) place(BASE.above(i - 1), Direction.UP);
		assertEquals(List.of(B, M, T, S), variants(BASE, 4));
		assertEquals(List.of(Direction.SOUTH, Direction.SOUTH, Direction.SOUTH, Direction.EAST), facings());
		// The middle's shape spans the whole stack.
		AABB box = level.getBlockState(BASE.above()).getShape(level, BASE.above()).toAabbs().get(0);
		assertEquals(List.of(-1D, 2D), List.of(box.minY, box.maxY));
		// Under a stone ceiling: a chest placed on the underside of a chest becomes the bottom.
		BlockPos ceiling = new BlockPos(2, 4, 2);
		level.setBlock(ceiling, Blocks.STONE.defaultBlockState(), 3);
		for (int i = 0; i < 4; i++) place(ceiling.below(i), Direction.DOWN);
		assertEquals(List.of(S, B, M, T), variants(ceiling.below(4), 4));
	}

	@Test
	void wrenchUnlinksAndRelinks()
	{
		buildTriple();
		// The upper half of the middle's side: it leaves the top, which is left single.
		assertEquals(InteractionResult.SUCCESS, wrench(BASE.above(), Direction.EAST, 0.7D, false));
		assertEquals(List.of(B, T, S, S), variants(BASE, 4));
		// The lower half of the single's side links it down again.
		wrench(BASE.above(2), Direction.WEST, 0.3D, false);
		assertEquals(List.of(B, M, T, S), variants(BASE, 4));
		// Links never make four; the top and bottom faces fail.
		wrench(BASE.above(3), Direction.EAST, 0.3D, false);
		wrench(BASE.above(), Direction.UP, 1D, false);
		assertEquals(List.of(B, M, T, S), variants(BASE, 4));
	}

	@Test
	void mergedMenuOpensOverTheStack()
	{
		buildTriple();
		use(BASE.above(2), Direction.NORTH, 0.5D, ItemStack.EMPTY, false);
		AbstractContainerMenu menu = assertInstanceOf(ContainerStacking.class, player.containerMenu);
		assertEquals(3 * 27 + 36, menu.slots.size());
		// With the top segment full, a shift-click from the player's inventory lands in the middle.
		for (int i = 0; i < 27; i++) menu.getSlot(i).set(new ItemStack(Items.STONE, 64));
		player.getInventory().setItem(9, new ItemStack(Items.DIRT, 5));
		menu.clicked(81, 0, ClickType.QUICK_MOVE, player);
		TileEntityStackingChest middle = tile(BASE.above());
		// Saved with the middle segment: read back alone, its slot 0 holds the dirt.
		TileEntityStackingChest loaded = new TileEntityStackingChest(BASE.above(), middle.getBlockState());
		loaded.loadWithComponents(middle.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
		assertEquals(5, loaded.getInventory().getItem(0).getCount());
		assertSame(Items.DIRT, loaded.getInventory().getItem(0).getItem());
		// Back to the player: from the chest into the last player slot first.
		menu.clicked(27, 0, ClickType.QUICK_MOVE, player);
		assertSame(Items.DIRT, player.getInventory().getItem(8).getItem());
		// The user count reaches every segment; their lids open over 7 ticks.
		world.tick(6);
		assertEquals(0.9F, tile(BASE).getLidAngle(1F), 1E-4F);
		world.tick(1);
		for (int i = 0; i < 3; i++) assertEquals(1F, tile(BASE.above(i)).getLidAngle(1F));
	}

	@Test
	void blockedFrontKeepsTheStackShut()
	{
		buildTriple();
		level.setBlock(BASE.relative(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
		// Clicking the top's front swings the arm but opens nothing; a side face passes.
		assertEquals(InteractionResult.SUCCESS, use(BASE.above(2), Direction.NORTH, 0.5D, ItemStack.EMPTY, false));
		assertEquals(InteractionResult.PASS, use(BASE.above(2), Direction.EAST, 0.5D, ItemStack.EMPTY, false));
		assertSame(player.inventoryMenu, player.containerMenu);
		// The single chest above the stack is not blocked.
		use(BASE.above(3), Direction.NORTH, 0.5D, ItemStack.EMPTY, false);
		assertEquals(27 + 36, player.containerMenu.slots.size());
	}

	@Test
	void singleChestLidStaysOpenWhileViewed()
	{
		place(BASE.below(), Direction.UP);
		use(BASE, Direction.UP, 1D, ItemStack.EMPTY, false);
		// Past the 200-tick recount of viewers.
		world.tick(210);
		assertEquals(1F, tile(BASE).getLidAngle(1F));
		player.closeContainer();
		world.tick(7);
		assertEquals(0F, tile(BASE).getLidAngle(1F));
	}

	@Test
	void wrenchTurnsTheWholeStack()
	{
		buildTriple();
		// Sneaking, the wrench's rotate action turns the clicked segment a quarter clockwise and
		// the rest of its stack with it; the single above is not part of it.
		wrench(BASE.above(), Direction.EAST, 0.5D, true);
		assertEquals(List.of(Direction.WEST, Direction.WEST, Direction.WEST, Direction.SOUTH), facings());
		assertEquals(List.of(B, M, T, S), variants(BASE, 4));
	}
}
