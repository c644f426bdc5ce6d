package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.core.common.inventory.PacketSideConfig;
import dallelin.multistorage.client.gui.GuiQueue;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.ContainerQueue;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

/**
 * Issue 7: the queue's order, its insert-end toggle, redstone dispensing and comparator signal.
 */
class QueueTest extends PlayerTest
{
	/** The queue spot, south of the player; it is placed against the stone wall south of it. */
	private static final BlockPos POS = new BlockPos(0, 1, 2), WALL = new BlockPos(0, 1, 3);

	@BeforeEach
	void setUp()
	{
		this.level.setBlock(WALL, Blocks.STONE.defaultBlockState(), 3);
	}

	/** Places a queue of the level against the wall and opens it. */
	private ContainerQueue placeAndOpen(EnumStorageLevel level)
	{
		use(WALL, Direction.NORTH, 0.5D, ItemBlockStorage.createStack(Roster.Blocks.QUEUE.get(), level), false);
		return open();
	}

	private ContainerQueue open()
	{
		use(POS, Direction.NORTH, 0.5D, ItemStack.EMPTY, false);
		return assertInstanceOf(ContainerQueue.class, this.player.containerMenu);
	}

	private TileEntityQueue tile() { return (TileEntityQueue) this.level.getBlockEntity(POS); }

	/** Puts the stack into the menu slot with the mouse, through the first main-inventory slot (menu slot 4). */
	private void put(ContainerQueue menu, ItemStack stack, int slot)
	{
		this.player.getInventory().setItem(9, stack);
		menu.clicked(4, 0, ClickType.PICKUP, this.player);
		menu.clicked(slot, 0, ClickType.PICKUP, this.player);
		menu.clicked(4, 0, ClickType.PICKUP, this.player);
	}

	/** Takes what the slot holds with the mouse: item and count. */
	private String take(ContainerQueue menu, int slot)
	{
		menu.clicked(slot, 0, ClickType.PICKUP, this.player);
		ItemStack taken = menu.getCarried();
		menu.setCarried(ItemStack.EMPTY);
		return taken.getCount() + " " + taken.getItem();
	}

	@Test
	void fiveItemsInOrderAtNormal()
	{
		ContainerQueue menu = placeAndOpen(EnumStorageLevel.NORMAL);
		List<Item> items = List.of(Items.STONE, Items.DIRT, Items.GLASS, Items.OAK_PLANKS, Items.COBBLESTONE);
		// Each entry is one item: a stack of two leaves one in hand.
		for (Item item : items) put(menu, new ItemStack(item, 2), 0);
		assertEquals(5, tile().getInventoryQueue().getFillLevel());
		List<String> out = new ArrayList<>();
		for (int i = 0; i < 5; i++) out.add(take(menu, 3));
		assertEquals(items.stream().map(i -> "1 " + i).toList(), out);
		assertEquals(0, tile().getInventoryQueue().getFillLevel());
		// Output slots take nothing.
		put(menu, new ItemStack(Items.STONE), 1);
		assertEquals(0, tile().getInventoryQueue().getFillLevel());
	}

	@Test
	void stacksInOrderAtUpgrade1AndListOnClient()
	{
		ContainerQueue menu = placeAndOpen(EnumStorageLevel.UPGRADE1);
		// The second stone tops up the head entry to 64; the rest makes a new entry.
		put(menu, new ItemStack(Items.STONE, 40), 0);
		put(menu, new ItemStack(Items.STONE, 30), 0);
		put(menu, new ItemStack(Items.DIRT, 20), 0);
		ItemStack tail = tile().getInventoryQueue().getItem(3);
		this.player.closeContainer();
		// Opening again sends the list to the client, which shows it head first.
		menu = open();
		TileEntityQueue client = ((ContainerQueue) this.world.clientPlayer().containerMenu).getTile();
		assertNotSame(tail, client.getInventoryQueue().getItem(3));
		String stone = new ItemStack(Items.STONE).getHoverName().getString(), dirt = new ItemStack(Items.DIRT).getHoverName().getString();
		assertEquals(List.of("20\u00B7" + dirt, "6\u00B7" + stone, "64\u00B7" + stone), client.getListQueueDisplay().stream().map(Component::getString).toList());
		assertEquals(List.of("64 " + Items.STONE, "6 " + Items.STONE, "20 " + Items.DIRT), List.of(take(menu, 3), take(menu, 3), take(menu, 3)));
	}

	@Test
	void toggleFromScreenInsertsAtTail()
	{
		ContainerQueue menu = placeAndOpen(EnumStorageLevel.NORMAL);
		// The screen's toggle button, 82,10 within the 182x212 window, sends the flipped order.
		GuiQueue screen = assertInstanceOf(GuiQueue.class, Minecraft.getInstance().screen);
		screen.mouseClicked((screen.width - 182) / 2 + 90, (screen.height - 212) / 2 + 18, 0);
		assertFalse(tile().insertHead);
		assertFalse(tile().saveWithoutMetadata(this.level.registryAccess()).getBoolean("insert.head"));
		// Shift-clicks from the player now insert at the tail: the first one stays at the head.
		this.player.getInventory().setItem(9, new ItemStack(Items.STONE));
		this.player.getInventory().setItem(10, new ItemStack(Items.DIRT));
		menu.clicked(4, 0, ClickType.QUICK_MOVE, this.player);
		menu.clicked(5, 0, ClickType.QUICK_MOVE, this.player);
		assertSame(Items.STONE, tile().getInventoryQueue().getItem(1).getItem());
		assertSame(Items.DIRT, tile().getInventoryQueue().getItem(3).getItem());
	}

	@Test
	void redstonePulseDispensesIntoChestAndOntoGround()
	{
		ContainerQueue menu = placeAndOpen(EnumStorageLevel.UPGRADE1);
		put(menu, new ItemStack(Items.STONE, 10), 0);
		put(menu, new ItemStack(Items.DIRT, 5), 0);
		// In the config mode: east tail-out-stack (9) into a chest, west head-out-single (3) onto the ground.
		PacketDistributor.sendToServer(new PacketSideConfig(menu.containerId, (byte) Direction.EAST.get3DDataValue(), (byte) 9));
		PacketDistributor.sendToServer(new PacketSideConfig(menu.containerId, (byte) Direction.WEST.get3DDataValue(), (byte) 3));
		this.player.closeContainer();
		BlockPos chestPos = POS.relative(Direction.EAST);
		this.level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);
		ChestBlockEntity chest = (ChestBlockEntity) this.level.getBlockEntity(chestPos);
		// A redstone block placed on top powers it; the queue acts 4 ticks later.
		use(POS, Direction.UP, 1D, new ItemStack(Items.REDSTONE_BLOCK), true);
		this.world.tick(3);
		assertTrue(chest.isEmpty());
		this.world.tick(1);
		assertEquals("10 " + Items.STONE, chest.getItem(0).getCount() + " " + chest.getItem(0).getItem());
		List<ItemEntity> dropped = this.level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(2));
		assertEquals(1, dropped.size());
		assertEquals("1 " + Items.DIRT, dropped.get(0).getItem().getCount() + " " + dropped.get(0).getItem().getItem());
		assertTrue(dropped.get(0).getX() < POS.getX());
		assertEquals(4, tile().getInventoryQueue().getItem(1).getCount());
		// The power going off (the redstone block broken) moves nothing.
		this.player.gameMode.destroyBlock(POS.above());
		this.world.tick(5);
		assertEquals(4, tile().getInventoryQueue().getItem(1).getCount());
		// The face settings are saved with the block.
		TileEntityQueue loaded = new TileEntityQueue(POS, tile().getBlockState());
		loaded.loadWithComponents(tile().saveWithoutMetadata(this.level.registryAccess()), this.level.registryAccess());
		assertEquals(9, loaded.getIndexes()[Direction.EAST.get3DDataValue()]);
		assertEquals(3, loaded.getIndexes()[Direction.WEST.get3DDataValue()]);
	}

	@Test
	void comparatorFollowsEntriesAndFullQueueTakesNoMore()
	{
		ContainerQueue menu = placeAndOpen(EnumStorageLevel.NORMAL);
		assertEquals(0, signal());
		put(menu, new ItemStack(Items.STONE), 0);
		assertEquals(1, signal());
		// Full entries (one item each at NORMAL), loaded as a saved queue would be.
		load(2048);
		assertEquals(8, signal());
		load(4096);
		assertEquals(15, signal());
		// Full: neither a shift-click nor a click on the input takes more.
		this.player.getInventory().setItem(10, new ItemStack(Items.DIRT, 2));
		menu.clicked(5, 0, ClickType.QUICK_MOVE, this.player);
		put(menu, new ItemStack(Items.DIRT, 2), 0);
		assertEquals(2, this.player.getInventory().getItem(9).getCount());
		assertEquals(2, this.player.getInventory().getItem(10).getCount());
		assertEquals(4096, tile().getInventoryQueue().getFillLevel());
	}

	/** What a comparator reads from the queue. */
	private int signal()
	{
		BlockState state = this.level.getBlockState(POS);
		return state.hasAnalogOutputSignal() ? state.getAnalogOutputSignal(this.level, POS) : 0;
	}

	/** Loads the queue from saved data holding the given number of one-stone entries. */
	private void load(int entries)
	{
		HolderLookup.Provider registries = this.level.registryAccess();
		CompoundTag tag = tile().saveWithoutMetadata(registries);
		ListTag list = new ListTag();
		for (int i = 0; i < entries; i++) list.add(new ItemStack(Items.STONE).save(registries));
		tag.put("stackQueue", list);
		tile().loadWithComponents(tag, registries);
	}
}
