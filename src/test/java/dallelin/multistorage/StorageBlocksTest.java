/*
 * Exercises the storage blocks the way a player meets them: a block item carrying a storage level
 * and textures is used on a stone floor, and the resulting block, its inventory and its drops are
 * inspected. The tests cover capacity per level, upgrading in place along with the messages for
 * rejected upgrades, breaking a filled chest into a block item plus a bundle entity, the bundle's
 * pickup and spill timing, and light and comparator output from the materials. The place,
 * inventory, fill and entities helpers give every test the same access to the block and to the
 * entities around it.
 */
package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import dallelin.core.common.BlockLightingHelper;
import dallelin.core.common.tileentity.IDetachedInventory;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

/**
 * Issue 4: storage levels, upgrading a placed block, breaking it into a bundle, light from materials.
 */
class StorageBlocksTest extends PlayerTest
{
	/**
	 * Compared with assertEquals against the textures held by the tile and by the dropped item.
	 */
	private static final TextureDual GOLD_OAK = new TextureDual(new ItemStack(Items.GOLD_BLOCK), new ItemStack(Items.OAK_PLANKS));
	private static final BlockPos POS = new BlockPos(0, 0, 4);

	/** The player places the item on a stone floor, into pos. */
	private void place(Block block, EnumStorageLevel storage, TextureDual textures, BlockPos pos)
	{
		// The stone goes in first so the click on its top face puts the new block at pos; flag 3
		// notifies neighbours and sends the change to clients.
		this.level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
		this.use(pos.below(), Direction.UP, 0.5D, ItemBlockStorageTextured.createStack(block, textures, storage), false);
	}

	private Container inventory(BlockPos pos)
	{
		BlockEntity tile = this.level.getBlockEntity(pos);
		// For a junkbox, getChest(true) is the chest these tests size and fill; any other tile is
		// cast to IDetachedInventory, so a block without one would throw ClassCastException here.
		return tile instanceof TileEntityJunkbox junkbox ? junkbox.getChest(true) : ((IDetachedInventory) tile).getInventory();
	}

	/** Fills the first slots of the placed block with 1, 2, 3... cobblestone; gives all its slots. */
	private List<ItemStack> fill(BlockPos pos, int stacks)
	{
		// Slot i receives i + 1 cobblestone, so filling 28 slots stores 1 + 2 + ... + 28 = 406
		// items.
		for (int slot = 0; slot < stacks; slot++) this.inventory(pos).setItem(slot, new ItemStack(Items.COBBLESTONE, slot + 1));
		// Each slot is copied, empty slots included, so the snapshot stays fixed when the block's
		// contents change later.
		return IntStream.range(0, this.inventory(pos).getContainerSize()).mapToObj(slot -> this.inventory(pos).getItem(slot).copy()).toList();
	}

	private <T extends Entity> List<T> entities(Class<T> type)
	{
		// The box covers every position used in these tests, and the predicate accepts every
		// entity of the given class.
		return this.level.getEntitiesOfClass(type, new AABB(-50, -500, -50, 50, 50, 50), e -> true);
	}

	@Test
	void placingAtEachLevelSetsCapacity()
	{
		// Slots x stack limit per level (the junkbox per half).
		Map<Block, List<String>> expected = Map.of(Roster.Blocks.STACKING.get(), List.of("27x64", "54x64", "81x64", "108x64"), Roster.Blocks.CHAMELEON.get(), List.of("12x64", "24x64", "36x64"),
			Roster.Blocks.JUNKBOX.get(), List.of("32x64", "64x64", "96x64", "128x64"), Roster.Blocks.QUEUE.get(), List.of("4x1", "4x64"));
		// Because x is raised by 3 before use, the first block lands at x = 3 and each later one 3
		// further along, keeping their floors apart; the iteration order of Map.of does not matter
		// since each check stands on its own.
		int x = 0;
		for (Map.Entry<Block, List<String>> entry : expected.entrySet())
			for (int ordinal = 0; ordinal < entry.getValue().size(); ordinal++)
			{
				BlockPos pos = new BlockPos(x += 3, 0, 4);
				this.place(entry.getKey(), EnumStorageLevel.values()[ordinal], TextureDual.EMPTY, pos);
				assertEquals(EnumStorageLevel.values()[ordinal], this.level.getBlockState(pos).getValue(IStorageLevel.LEVEL), entry.getKey() + " " + ordinal);
				// Capacity is compared as text, so a stacking chest at ordinal 1 must read "54x64"
				// and a queue at NORMAL "4x1".
				assertEquals(entry.getValue().get(ordinal), this.inventory(pos).getContainerSize() + "x" + this.inventory(pos).getMaxStackSize(), entry.getKey() + " " + ordinal);
			}
	}

	@Test
	void upgradeOneLevelAndItsMistakes()
	{
		this.place(Roster.Blocks.STACKING.get(), EnumStorageLevel.NORMAL, GOLD_OAK, POS);
		BlockState before = this.level.getBlockState(POS);
		List<ItemStack> contents = this.fill(POS, 27);
		ItemStack upgrade2 = new ItemStack(Roster.Items.UPGRADE2.get(), 3), upgrade1 = new ItemStack(Roster.Items.UPGRADE1.get(), 3);

		// Skipping a level: the item stays, the block too.
		this.use(POS, Direction.UP, 0.5D, upgrade2, true);
		// A rejection appears as the overlay message on the client.
		assertEquals("Apply the previous upgrade first", Minecraft.getInstance().gui.getOverlayMessage().getString());
		// The unchanged count shows the upgrade item was not used up.
		assertEquals(3, upgrade2.getCount());
		assertEquals(before, this.level.getBlockState(POS));

		// One level up: same facing, variant, textures and items, twice the slots, one upgrade used, nothing dropped.
		this.use(POS, Direction.UP, 0.5D, upgrade1, true);
		// Only the LEVEL property may change; facing, variant and every other property must stay
		// as before.
		assertEquals(before.setValue(IStorageLevel.LEVEL, EnumStorageLevel.UPGRADE1), this.level.getBlockState(POS));
		assertEquals(54, this.inventory(POS).getContainerSize());
		// Each of the first 27 slots must match the snapshot in item, count and components, and
		// slots 27 to 53 must be empty.
		for (int slot = 0; slot < 54; slot++) assertTrue(ItemStack.matches(slot < 27 ? contents.get(slot) : ItemStack.EMPTY, this.inventory(POS).getItem(slot)), "slot " + slot);
		assertEquals(GOLD_OAK, ((TileEntityStackingChest) this.level.getBlockEntity(POS)).getTextures());
		assertEquals(2, upgrade1.getCount());
		// An empty list in the scanned box means nothing was dropped.
		assertEquals(List.of(), this.entities(ItemEntity.class));
		assertEquals(List.of(), this.entities(EntityMultiStackBundle.class));

		// The same level again, and a level past the queue's maximum.
		this.use(POS, Direction.UP, 0.5D, upgrade1, true);
		assertEquals("This block already has this upgrade", Minecraft.getInstance().gui.getOverlayMessage().getString());
		BlockPos queue = POS.offset(3, 0, 0);
		this.place(Roster.Blocks.QUEUE.get(), EnumStorageLevel.NORMAL, GOLD_OAK, queue);
		// The queue has only two levels, NORMAL and UPGRADE1, so this is refused with "cannot take
		// this upgrade" rather than "Apply the previous upgrade first".
		this.use(queue, Direction.UP, 0.5D, upgrade2, true);
		assertEquals("This block cannot take this upgrade", Minecraft.getInstance().gui.getOverlayMessage().getString());
		assertEquals(2, upgrade1.getCount());
		assertEquals(3, upgrade2.getCount());
		assertEquals(EnumStorageLevel.NORMAL, this.level.getBlockState(queue).getValue(IStorageLevel.LEVEL));
	}

	@Test
	void breakingFullChestGivesBundleAndBlockItem()
	{
		this.place(Roster.Blocks.STACKING.get(), EnumStorageLevel.UPGRADE1, GOLD_OAK, POS);
		List<ItemStack> contents = this.fill(POS, 54);
		// The pick-block stack is read before the block is destroyed, while its state still
		// carries the level and textures.
		ItemStack pick = this.level.getBlockState(POS).getBlock().getCloneItemStack(this.level, POS, this.level.getBlockState(POS));

		assertTrue(this.player.gameMode.destroyBlock(POS));
		List<ItemEntity> items = this.entities(ItemEntity.class);
		assertEquals(1, items.size());
		ItemStack dropped = items.get(0).getItem();
		// The drop must equal the pick-block stack in item and components, which is why level and
		// textures are checked on it directly below.
		assertTrue(ItemStack.isSameItemSameComponents(pick, dropped));
		assertEquals(EnumStorageLevel.UPGRADE1, dropped.get(Roster.Components.STORAGE_LEVEL_DATA.get()));
		assertEquals(GOLD_OAK, dropped.get(Roster.Components.TEXTURE_DATA.get()));

		// One bundle with every stack, in slot order, reserved for the breaker.
		List<EntityMultiStackBundle> bundles = this.entities(EntityMultiStackBundle.class);
		assertEquals(1, bundles.size());
		EntityMultiStackBundle bundle = bundles.get(0);
		assertEquals("Dev", bundle.getOwnerName().getString());
		// Reads the stacks back from the entity's saved "stacks" list, parsing each compound into
		// an ItemStack.
		List<ItemStack> held = bundle.saveWithoutId(new CompoundTag()).getList("stacks", Tag.TAG_COMPOUND).stream().map(t -> ItemStack.parseOptional(this.level.registryAccess(), (CompoundTag) t)).toList();
		// The counts must come out as 1 through 54 in order, one per filled slot, which shows slot
		// order is kept.
		assertEquals(contents.stream().map(ItemStack::getCount).toList(), held.stream().map(ItemStack::getCount).toList());
		assertTrue(held.stream().allMatch(s -> s.is(Items.COBBLESTONE)));
	}

	@Test
	void bundleWaitsForItsOwnerThenSpills()
	{
		this.place(Roster.Blocks.STACKING.get(), EnumStorageLevel.UPGRADE1, GOLD_OAK, POS);
		this.fill(POS, 28);
		this.player.gameMode.destroyBlock(POS);
		// The block item is removed so later ItemEntity lookups find only what the bundle spills.
		this.entities(ItemEntity.class).forEach(Entity::discard);
		EntityMultiStackBundle bundle = this.entities(EntityMultiStackBundle.class).get(0);
		assertEquals(60, bundle.getPickupDelay());
		assertEquals(9105, bundle.getDespawnDelay());

		// The owner standing on it takes nothing during the pickup delay, then everything (players move before the bundle counts down).
		ServerPlayer other = new ServerPlayer(this.level, "Other");
		this.level.addNewPlayer(other);
		// 5 ticks here plus 55 below make 60, the pickup delay, and nothing has been taken yet;
		// the 61st tick hands over all 406.
		this.world.tick(5);
		for (ServerPlayer p : List.of(this.player, other)) p.setPos(bundle.getX(), bundle.getY(), bundle.getZ());
		this.world.tick(55);
		assertEquals(0, this.player.getInventory().countItem(Items.COBBLESTONE));
		this.world.tick(1);
		assertEquals(28 * 29 / 2, this.player.getInventory().countItem(Items.COBBLESTONE));
		assertTrue(bundle.isRemoved());

		// Another player can't take a reserved bundle; once free and alone it spills one stack as an item that lives as long.
		this.player.setPos(0.5, 0, 0.5);
		this.place(Roster.Blocks.STACKING.get(), EnumStorageLevel.UPGRADE1, GOLD_OAK, POS);
		this.fill(POS, 28);
		this.player.gameMode.destroyBlock(POS);
		this.entities(ItemEntity.class).forEach(Entity::discard);
		bundle = this.entities(EntityMultiStackBundle.class).get(0);
		this.world.tick(5);
		other.setPos(bundle.getX(), bundle.getY(), bundle.getZ());
		// After 1205 ticks in all, long past the pickup delay, the other player still receives
		// nothing from a bundle reserved for its breaker.
		this.world.tick(1200);
		assertEquals(0, other.getInventory().countItem(Items.COBBLESTONE));
		other.setPos(20, 0, 20);
		// Ticks until the first spilled item shows up, giving up after 100 ticks.
		for (int tick = 0; tick < 100 && this.entities(ItemEntity.class).isEmpty(); tick++) this.world.tick(1);
		ItemEntity spilled = this.entities(ItemEntity.class).get(0);
		assertEquals(1, spilled.getItem().getCount());
		// 28 stacks minus the one spilled leaves 27.
		assertEquals(27, bundle.getTotalStackCount());
		// The spilled item starts at age 6000 - 9105 = -3105, so with the usual despawn age of
		// 6000 it lasts 9105 ticks, matching the bundle's despawn delay.
		assertEquals(6000 - 9105, spilled.getAge());
	}

	@Test
	void luminousMaterialsLightTheBlock()
	{
		this.place(Roster.Blocks.STACKING.get(), EnumStorageLevel.NORMAL, new TextureDual(new ItemStack(Items.GLOWSTONE), new ItemStack(Items.GLASS)), POS);
		assertEquals(15, this.level.getBlockState(POS).getLightEmission());
		// With glowstone in the pair the block blocks light, while the all-glass block below lets
		// light through.
		assertFalse(BlockLightingHelper.isTransmissive(this.level.getBlockState(POS)));
		BlockPos glass = POS.offset(3, 0, 0);
		this.place(Roster.Blocks.STACKING.get(), EnumStorageLevel.NORMAL, new TextureDual(new ItemStack(Items.GLASS), new ItemStack(Items.GLASS)), glass);
		assertEquals(0, this.level.getBlockState(glass).getLightEmission());
		assertTrue(BlockLightingHelper.isTransmissive(this.level.getBlockState(glass)));

		// The comparator reads the inventory: 14 full slots of 27.
		for (int slot = 0; slot < 14; slot++) this.inventory(POS).setItem(slot, new ItemStack(Items.COBBLESTONE, 64));
		// 14 of 27 slots are full, a fraction of about 0.52; floor(0.52 × 14) + 1 gives the
		// expected signal of 8.
		assertEquals(8, this.level.getBlockState(POS).getAnalogOutputSignal(this.level, POS));
	}
}
