package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

/**
 * Issue 9: a visualizer frame on a chest counts what the chest holds.
 */
class VisualizerTest extends PlayerTest
{
	private static final BlockPos CHEST = new BlockPos(0, 1, 3), FRAME = new BlockPos(0, 1, 2);

	private ChestBlockEntity chest;
	private TileEntityVisualizer tile;

	/**
	 * A chest holding 1024 stone and 5 planks; the player, sneaking, puts a frame on its north
	 * side, then shows stone in the frame's top left quadrant (slot 12) and planks top right (13).
	 */
	@BeforeEach
	void frameChest()
	{
		this.level.setBlock(CHEST, Blocks.CHEST.defaultBlockState(), 3);
		this.chest = (ChestBlockEntity) this.level.getBlockEntity(CHEST);
		for (int slot = 0; slot < 16; slot++) this.chest.setItem(slot, new ItemStack(Items.STONE, 64));
		this.chest.setItem(16, new ItemStack(Items.OAK_PLANKS, 5));
		this.use(CHEST, Direction.NORTH, 0.5D, ITextured.textureStack(new ItemStack(Roster.Items.VISUALIZER.get()), new ItemStack(Items.GLASS), new ItemStack(Items.IRON_BLOCK)), true);
		this.tile = (TileEntityVisualizer) this.level.getBlockEntity(FRAME);
		this.aim(0.7D);
		this.use(FRAME, Direction.NORTH, 0.5D, new ItemStack(Items.STONE, 3), false);
		this.aim(0.3D);
		this.use(FRAME, Direction.NORTH, 0.5D, new ItemStack(Items.OAK_PLANKS), false);
	}

	/** The player at x, 0, 0.5 looks south, level, through the empty visualizer space at the frame. */
	private void aim(double x)
	{
		this.player.moveTo(x, 0.0D, 0.5D, 0.0F, 0.0F);
	}

	/** Counting runs at most every 200 ms of wall-clock time. */
	private void count() throws InterruptedException
	{
		Thread.sleep(210L);
		this.world.tick(1);
	}

	/** Frames on two faces, each textured from its item; breaking gives back one item per frame. */
	@Test
	void framesDropTheirItems()
	{
		assertEquals(Items.GLASS, this.tile.getTextureItems(Direction.SOUTH).getLeft().getItem());
		this.level.setBlock(FRAME.relative(Direction.NORTH), Blocks.CHEST.defaultBlockState(), 3);
		this.use(FRAME.relative(Direction.NORTH), Direction.SOUTH, 0.5D, ITextured.textureStack(new ItemStack(Roster.Items.VISUALIZER.get()), new ItemStack(Items.STONE), new ItemStack(Items.OAK_PLANKS)), true);
		BlockState state = this.level.getBlockState(FRAME);
		assertTrue(BlockVisualizer.hasFrameOn(state, Direction.SOUTH) && BlockVisualizer.hasFrameOn(state, Direction.NORTH) && !BlockVisualizer.hasFrameOn(state, Direction.UP));
		this.player.gameMode.destroyBlock(FRAME);
		List<String> drops = this.level.getEntitiesOfClass(ItemEntity.class, new AABB(FRAME).inflate(2.0D), e -> true).stream()
			.map(e -> ITextured.getMaterial(e.getItem(), 0).getItem() + "/" + ITextured.getMaterial(e.getItem(), 1).getItem()).toList();
		assertEquals(List.of("minecraft:stone/minecraft:oak_planks", "minecraft:glass/minecraft:iron_block"), drops);
	}

	@Test
	void frameCountsTwoItems() throws InterruptedException
	{
		assertEquals(Items.STONE, this.tile.displayItems[12].getItem());
		assertEquals(Items.OAK_PLANKS, this.tile.displayItems[13].getItem());
		this.count();
		assertEquals("1.02K", this.tile.displayCount[12]);
		assertEquals("5", this.tile.displayCount[13]);
		// A change in the chest reaches the frame through the neighbour hook and is counted again.
		this.chest.removeItem(16, 2);
		this.count();
		assertEquals("3", this.tile.displayCount[13]);
	}

	/** A left click on the planks quadrant takes one plank out of the chest for the player. */
	@Test
	void leftClickTakesOne() throws InterruptedException
	{
		this.count();
		this.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		this.player.gameMode.handleBlockBreakAction(FRAME, PlayerInteractEvent.LeftClickBlock.Action.START, Direction.NORTH);
		assertEquals(4, this.chest.getItem(16).getCount());
		assertEquals(1, this.player.getInventory().countItem(Items.OAK_PLANKS));
		assertTrue(this.level.getBlockState(FRAME).is(Roster.Blocks.VISUALIZER.get()));
		this.count();
		assertEquals("4", this.tile.displayCount[13]);
	}

	/** Once the chest is gone, the face has no inventory and its labels are cleared. */
	@Test
	void noInventoryClearsLabels() throws InterruptedException
	{
		this.count();
		this.player.gameMode.destroyBlock(CHEST);
		this.count();
		assertNull(this.tile.displayCount[12]);
		assertNull(this.tile.displayCount[13]);
		// A new chest there: an insert counts it, and later changes in it are counted again.
		this.level.setBlock(CHEST, Blocks.CHEST.defaultBlockState(), 3);
		this.aim(0.3D);
		this.use(FRAME, Direction.NORTH, 0.5D, new ItemStack(Items.OAK_PLANKS, 5), false);
		this.count();
		assertEquals("5", this.tile.displayCount[13]);
		((ChestBlockEntity) this.level.getBlockEntity(CHEST)).removeItem(0, 2);
		this.count();
		assertEquals("3", this.tile.displayCount[13]);
	}
}
