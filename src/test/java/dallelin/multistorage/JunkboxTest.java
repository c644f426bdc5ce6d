package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;
import host.ExampleHost;

/**
 * Issue 6: junkbox halves, merging into a double, opening one half.
 */
class JunkboxTest
{
	/** The junkbox spot, south of the player (who looks south, so the front face is north). */
	private static final BlockPos POS = new BlockPos(0, 1, 2), WALL = new BlockPos(0, 1, 3);
	private static final TextureDual GLASS = new TextureDual(new ItemStack(Items.GLASS), new ItemStack(Items.STONE));
	private static final TextureDual GOLD = new TextureDual(new ItemStack(Items.GOLD_BLOCK), new ItemStack(Items.OAK_PLANKS));
	private ExampleHost.World world;
	private ServerPlayer player;

	@BeforeEach
	void setUp()
	{
		ExampleHost.start();
		this.world = ExampleHost.newWorld();
		this.player = this.world.serverPlayer();
		// A stone wall south of the junkbox spot to place against.
		this.world.serverLevel().setBlock(WALL, Blocks.STONE.defaultBlockState(), 3);
	}

	private static ItemStack junkbox(TextureDual textures, EnumStorageLevel level)
	{
		return ItemBlockStorageTextured.createStack(Roster.Blocks.JUNKBOX.get(), textures, level);
	}

	/** Right-clicks the face of the block at pos at height y within it, holding the stack. */
	private void use(ItemStack stack, BlockPos pos, Direction face, double y)
	{
		this.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		Vec3 hit = new Vec3(pos.getX() + 0.5D + face.getStepX() * 0.5D, pos.getY() + y, pos.getZ() + 0.5D + face.getStepZ() * 0.5D);
		this.player.gameMode.useItemOn(this.player, this.world.serverLevel(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
	}

	private BlockState state() { return this.world.serverLevel().getBlockState(POS); }

	private TileEntityJunkbox tile() { return (TileEntityJunkbox) this.world.serverLevel().getBlockEntity(POS); }

	private List<ItemEntity> drops() { return this.world.serverLevel().getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)); }

	/** A top half (on the wall's north face above mid-height), merged from a side below mid-height by a bottom half. */
	private void placeDouble(EnumStorageLevel top, EnumStorageLevel bottom)
	{
		use(junkbox(GLASS, top), WALL, Direction.NORTH, 0.7D);
		assertEquals(SlabType.TOP, state().getValue(BlockJunkbox.TYPE));
		use(junkbox(GOLD, bottom), POS, Direction.WEST, 0.2D);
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
		use(junkbox(GLASS, EnumStorageLevel.UPGRADE1), WALL, Direction.NORTH, 0.2D);
		assertEquals(SlabType.BOTTOM, state().getValue(BlockJunkbox.TYPE));
		this.player.setShiftKeyDown(true);
		// Another block's item does not merge: it goes on top.
		use(new ItemStack(Items.STONE), POS, Direction.UP, 0.5D);
		assertEquals(SlabType.BOTTOM, state().getValue(BlockJunkbox.TYPE));
		assertSame(Blocks.STONE, this.world.serverLevel().getBlockState(POS.above()).getBlock());
		// A NORMAL item merges without any level change or drop.
		use(junkbox(GOLD, EnumStorageLevel.NORMAL), POS, Direction.UP, 0.5D);
		assertEquals(SlabType.DOUBLE, state().getValue(BlockJunkbox.TYPE));
		assertEquals(EnumStorageLevel.UPGRADE1, state().getValue(IStorageLevel.LEVEL));
		assertTrue(drops().isEmpty());
		// A double takes nothing more: the next one goes beside it.
		use(junkbox(GOLD, EnumStorageLevel.NORMAL), POS, Direction.WEST, 0.7D);
		assertEquals(SlabType.DOUBLE, state().getValue(BlockJunkbox.TYPE));
		assertEquals(SlabType.TOP, this.world.serverLevel().getBlockState(POS.relative(Direction.WEST)).getValue(BlockJunkbox.TYPE));
	}

	@Test
	void openEachHalfFillAndSave()
	{
		placeDouble(EnumStorageLevel.NORMAL, EnumStorageLevel.NORMAL);
		this.player.getInventory().setItem(9, new ItemStack(Items.ENDER_PEARL, 16));
		this.player.getInventory().setItem(10, new ItemStack(Items.STONE, 10));
		// The front face above mid-height opens the upper half: 32 slots, the return slot, 36 player slots.
		use(ItemStack.EMPTY, POS, Direction.NORTH, 0.7D);
		ContainerJunkbox menu = assertInstanceOf(ContainerJunkbox.class, this.player.containerMenu);
		assertSame(tile().getChest(true), menu.getChest());
		assertEquals(69, menu.slots.size());
		// The pearls put into the return slot (32) move into the half at once.
		menu.clicked(33, 0, ClickType.PICKUP, this.player);
		menu.clicked(32, 0, ClickType.PICKUP, this.player);
		assertTrue(menu.getSlot(32).getItem().isEmpty());
		assertEquals(16, tile().getChest(true).getItem(0).getCount());
		this.world.tick(2);
		ContainerJunkbox client = assertInstanceOf(ContainerJunkbox.class, this.world.clientPlayer().containerMenu);
		assertEquals(List.of(1, 16, 2000), List.of(client.getUsedSlots(), client.getUsedSpace(), client.getMaxSpace()));
		assertEquals(0.15F, tile().getLidAngle(1.0F, true), 1.0E-5F);
		this.player.closeContainer();
		// The underside opens the lower half; a shift-click fills it.
		use(ItemStack.EMPTY, POS, Direction.DOWN, 0.0D);
		menu = assertInstanceOf(ContainerJunkbox.class, this.player.containerMenu);
		assertSame(tile().getChest(false), menu.getChest());
		menu.clicked(34, 0, ClickType.QUICK_MOVE, this.player);
		assertEquals(10, tile().getChest(false).getItem(0).getCount());
		this.player.closeContainer();
		// Each half saves and loads its own contents and textures.
		CompoundTag tag = tile().saveWithoutMetadata(this.world.serverLevel().registryAccess());
		TileEntityJunkbox loaded = new TileEntityJunkbox(POS, state());
		loaded.loadWithComponents(tag, this.world.serverLevel().registryAccess());
		assertSame(Items.ENDER_PEARL, loaded.getChest(true).getItem(0).getItem());
		assertSame(Items.STONE, loaded.getChest(false).getItem(0).getItem());
		assertEquals(GLASS, loaded.getTextures(SlabType.TOP));
		assertEquals(GOLD, loaded.getTextures(SlabType.BOTTOM));
	}

	@Test
	void sideFaceDoesNotOpen()
	{
		placeDouble(EnumStorageLevel.NORMAL, EnumStorageLevel.NORMAL);
		use(ItemStack.EMPTY, POS, Direction.EAST, 0.7D);
		assertSame(this.player.inventoryMenu, this.player.containerMenu);
	}
}
