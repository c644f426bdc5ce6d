package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;

/**
 * Issue 6: junkbox halves, merging into a double, opening one half.
 */
class JunkboxTest extends PlayerTest
{
	/** The junkbox spot, south of the player (who looks south, so the front face is north). */
	private static final BlockPos POS = new BlockPos(0, 1, 2), WALL = new BlockPos(0, 1, 3);
	private static final TextureDual GLASS = new TextureDual(new ItemStack(Items.GLASS), new ItemStack(Items.STONE));
	private static final TextureDual GOLD = new TextureDual(new ItemStack(Items.GOLD_BLOCK), new ItemStack(Items.OAK_PLANKS));

	@BeforeEach
	void setUp()
	{
		// A stone wall south of the junkbox spot to place against.
		this.level.setBlock(WALL, Blocks.STONE.defaultBlockState(), 3);
	}

	private static ItemStack junkbox(TextureDual textures, EnumStorageLevel level)
	{
		return ItemBlockStorageTextured.createStack(Roster.Blocks.JUNKBOX.get(), textures, level);
	}

	private BlockState state() { return this.level.getBlockState(POS); }

	private TileEntityJunkbox tile() { return (TileEntityJunkbox) this.level.getBlockEntity(POS); }

	private List<ItemEntity> drops() { return this.level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)); }

	/** A top half (on the wall's north face above mid-height), merged from a side below mid-height by a bottom half. */
	private void placeDouble(EnumStorageLevel top, EnumStorageLevel bottom)
	{
		use(WALL, Direction.NORTH, 0.7D, junkbox(GLASS, top), false);
		assertEquals(SlabType.TOP, state().getValue(BlockJunkbox.TYPE));
		use(POS, Direction.WEST, 0.2D, junkbox(GOLD, bottom), false);
	}

	@Test
	void placeTopHalfAndMergeBottomWithLevelChange()
	{
		placeDouble(EnumStorageLevel.UPGRADE1, EnumStorageLevel.UPGRADE2);
		assertEquals(SlabType.DOUBLE, state().getValue(BlockJunkbox.TYPE));
		assertEquals(Direction.SOUTH, state().getValue(BlockJunkbox.FACING));
		assertEquals(EnumStorageLevel.UPGRADE2, state().getValue(IStorageLevel.LEVEL));
		// The halves grow with the level: 96 slots each.
		assertEquals(192, tile().getInventory().getContainerSize());
		assertEquals(GLASS, tile().getTextures(SlabType.TOP));
		assertEquals(GOLD, tile().getTextures(SlabType.BOTTOM));
		// A synced tag with other textures replaces the materials read before it.
		assertSame(Items.GLASS, tile().getMaterials()[0].getItem());
		CompoundTag tag = tile().getUpdateTag(this.level.registryAccess());
		tag.put("textures_upper", tag.get("textures_lower"));
		tile().handleUpdateTag(tag, this.level.registryAccess());
		assertSame(Items.GOLD_BLOCK, tile().getMaterials()[0].getItem());
		// The lower level's upgrade comes back: one upgrade1.
		List<ItemEntity> drops = drops();
		assertEquals(1, drops.size());
		assertSame(Roster.Items.UPGRADE1.get(), drops.get(0).getItem().getItem());
		assertEquals(1, drops.get(0).getItem().getCount());
	}

	@Test
	void mergeRules()
	{
		// A bottom half: the wall's side below mid-height. Then sneaking, so that its top face
		// does not open it.
		use(WALL, Direction.NORTH, 0.2D, junkbox(GLASS, EnumStorageLevel.UPGRADE1), false);
		assertEquals(SlabType.BOTTOM, state().getValue(BlockJunkbox.TYPE));
		// Another block's item does not merge: it goes on top.
		use(POS, Direction.UP, 0.5D, new ItemStack(Items.STONE), true);
		assertEquals(SlabType.BOTTOM, state().getValue(BlockJunkbox.TYPE));
		assertSame(Blocks.STONE, this.level.getBlockState(POS.above()).getBlock());
		// A NORMAL item merges without any level change or drop.
		use(POS, Direction.UP, 0.5D, junkbox(GOLD, EnumStorageLevel.NORMAL), true);
		assertEquals(SlabType.DOUBLE, state().getValue(BlockJunkbox.TYPE));
		assertEquals(EnumStorageLevel.UPGRADE1, state().getValue(IStorageLevel.LEVEL));
		assertTrue(drops().isEmpty());
		// A double takes nothing more: the next one goes beside it.
		use(POS, Direction.WEST, 0.7D, junkbox(GOLD, EnumStorageLevel.NORMAL), true);
		assertEquals(SlabType.DOUBLE, state().getValue(BlockJunkbox.TYPE));
		assertEquals(SlabType.TOP, this.level.getBlockState(POS.relative(Direction.WEST)).getValue(BlockJunkbox.TYPE));
	}

	@Test
	void openEachHalfFillAndSave()
	{
		placeDouble(EnumStorageLevel.NORMAL, EnumStorageLevel.NORMAL);
		this.player.getInventory().setItem(9, new ItemStack(Items.ENDER_PEARL, 16));
		this.player.getInventory().setItem(10, new ItemStack(Items.STONE, 10));
		// The front face above mid-height opens the upper half: 32 slots, the return slot, 36 player slots.
		use(POS, Direction.NORTH, 0.7D, ItemStack.EMPTY, false);
		ContainerJunkbox menu = assertInstanceOf(ContainerJunkbox.class, this.player.containerMenu);
		assertSame(tile().getChest(true), menu.getChest());
		assertEquals(69, menu.slots.size());
		// The pearls put into the return slot (32) move into the half at once.
		menu.clicked(33, 0, ClickType.PICKUP, this.player);
		menu.clicked(32, 0, ClickType.PICKUP, this.player);
		assertTrue(menu.getSlot(32).getItem().isEmpty());
		assertEquals(16, tile().getChest(true).getItem(0).getCount());
		// Two diamonds, one at a time: the second only tops up the first's stack, and the gauges follow.
		this.player.getInventory().setItem(11, new ItemStack(Items.DIAMOND, 2));
		menu.clicked(35, 0, ClickType.PICKUP, this.player);
		menu.clicked(32, 1, ClickType.PICKUP, this.player);
		menu.clicked(32, 1, ClickType.PICKUP, this.player);
		this.world.tick(2);
		ContainerJunkbox client = assertInstanceOf(ContainerJunkbox.class, this.world.clientPlayer().containerMenu);
		assertEquals(List.of(2, 18, 2000), List.of(client.getUsedSlots(), client.getUsedSpace(), client.getMaxSpace()));
		assertEquals(0.15F, tile().getLidAngle(1.0F, true), 1.0E-5F);
		this.player.closeContainer();
		// The underside opens the lower half; a shift-click fills it.
		use(POS, Direction.DOWN, 0.0D, ItemStack.EMPTY, false);
		menu = assertInstanceOf(ContainerJunkbox.class, this.player.containerMenu);
		assertSame(tile().getChest(false), menu.getChest());
		menu.clicked(34, 0, ClickType.QUICK_MOVE, this.player);
		assertEquals(10, tile().getChest(false).getItem(0).getCount());
		this.player.closeContainer();
		// Each half saves and loads its own contents and textures.
		CompoundTag tag = tile().saveWithoutMetadata(this.level.registryAccess());
		TileEntityJunkbox loaded = new TileEntityJunkbox(POS, state());
		loaded.loadWithComponents(tag, this.level.registryAccess());
		assertSame(Items.ENDER_PEARL, loaded.getChest(true).getItem(0).getItem());
		assertSame(Items.STONE, loaded.getChest(false).getItem(0).getItem());
		assertEquals(GLASS, loaded.getTextures(SlabType.TOP));
		assertEquals(GOLD, loaded.getTextures(SlabType.BOTTOM));
	}

	@Test
	void sideFaceDoesNotOpen()
	{
		placeDouble(EnumStorageLevel.NORMAL, EnumStorageLevel.NORMAL);
		use(POS, Direction.EAST, 0.7D, ItemStack.EMPTY, false);
		assertSame(this.player.inventoryMenu, this.player.containerMenu);
	}
}
