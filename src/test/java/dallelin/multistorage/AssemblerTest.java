package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.misc.EnumAssemblerOption;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;

/**
 * Issue 10: the assembler's recipe options, crafting, deconstructing and the upgrade-crafting
 * config. Menu slots: 0-1 ghost, 2 output, 3 buffer, 4 deconstruct, 5-13 storage, 41 hotbar 0.
 */
class AssemblerTest extends PlayerTest
{
	private static final BlockPos POS = new BlockPos(0, 1, 2);
	private static final ItemStack STONE = new ItemStack(Items.STONE), PLANKS = new ItemStack(Items.OAK_PLANKS);

	private TileEntityAssembler tile;
	private ContainerAssembler menu;

	/** The player uses a placed assembler and gets its menu. */
	@BeforeEach
	void open()
	{
		this.level.setBlock(POS, Roster.Blocks.ASSEMBLER.get().defaultBlockState(), 3);
		this.tile = (TileEntityAssembler) this.level.getBlockEntity(POS);
		this.player.gameMode.useItemOn(this.player, this.level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(POS), Direction.NORTH, POS, false));
		this.menu = (ContainerAssembler) this.player.containerMenu;
	}

	/** The menu closes; the upgrade lists go back to their defaults, applied as after a tags update. */
	@AfterEach
	void close()
	{
		this.player.closeContainer();
		configs().forEach((key, value) -> { if (key.startsWith("upgrade_crafting.")) ((ModConfigSpec.ConfigValue<Object>) value).set(value.getDefault()); });
		NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(this.level.registryAccess(), false, false));
	}

	private static Map<String, ModConfigSpec.ConfigValue<?>> configs()
	{
		return ((ModConfigSpec) ModConfigs.getModConfigs(MultiStorage.MOD_ID).get(1).getSpec()).getValues();
	}

	/** The admin sets one list of multistorage.toml; it applies once tags update. */
	private void config(String key, String... entries)
	{
		((ModConfigSpec.ConfigValue<List<? extends String>>) configs().get("upgrade_crafting." + key)).set(List.of(entries));
		NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(this.level.registryAccess(), false, false));
	}

	/** A click on the client's screen, carried out on the server menu. */
	private void click(int slot, int button)
	{
		Minecraft.getInstance().gameMode.handleInventoryMouseClick(this.world.clientPlayer().containerMenu.containerId, slot, button, ClickType.PICKUP, this.world.clientPlayer());
	}

	/** From hotbar slot 0 the player carries the stack onto a menu slot (a ghost slot copies it) and puts back what is left. */
	private void put(ItemStack stack, int slot)
	{
		this.player.getInventory().setItem(0, stack.copy());
		this.click(41, 0);
		this.click(slot, 0);
		this.click(41, 0);
	}

	/** Stone and planks as the ghost items, and that many of each in storage slots 5 and 6. */
	private void stoneAndPlanks(int count)
	{
		this.put(STONE, 0);
		this.put(PLANKS, 1);
		this.put(STONE.copyWithCount(count), 5);
		this.put(PLANKS.copyWithCount(count), 6);
	}

	private void button(int id)
	{
		Minecraft.getInstance().gameMode.handleInventoryButtonClick(this.world.clientPlayer().containerMenu.containerId, id);
	}

	private static String describe(ItemStack stack)
	{
		return stack.getCount() + " " + stack.getItem();
	}

	private String slots(int from, int to)
	{
		return IntStream.range(from, to).mapToObj(slot -> this.menu.getSlot(slot).getItem()).filter(s -> !s.isEmpty()).map(AssemblerTest::describe).collect(Collectors.joining(", "));
	}

	private static ItemStack stacking(ItemStack edge, ItemStack body, EnumStorageLevel level)
	{
		return ItemBlockStorageTextured.createStack(Roster.Blocks.STACKING.get(), edge, body, level);
	}

	@Test
	void craftsTexturedStackingChest()
	{
		this.stoneAndPlanks(2);
		this.click(2, 0);
		ItemStack crafted = this.menu.getCarried();
		assertEquals("1 multistorage:stacking", describe(crafted));
		assertEquals(Items.STONE, ITextured.getMaterial(crafted, 0).getItem());
		assertEquals(Items.OAK_PLANKS, ITextured.getMaterial(crafted, 1).getItem());
		assertEquals("1 minecraft:stone, 1 minecraft:oak_planks", this.slots(5, 14));
	}

	@Test
	void buttonChangesOption()
	{
		this.stoneAndPlanks(1);
		assertEquals(50, this.menu.slots.size());
		this.button(0);
		assertEquals(EnumAssemblerOption.VISUALIZER, this.tile.assemblerOption);
		assertEquals(0, ((ContainerAssembler) this.world.clientPlayer().containerMenu).getOutputIndex());
		assertEquals("4 multistorage:visualizer", this.slots(2, 3));
		// Saved with the block.
		TileEntityAssembler loaded = new TileEntityAssembler(POS, this.tile.getBlockState());
		loaded.loadWithComponents(this.tile.saveWithoutMetadata(this.level.registryAccess()), this.level.registryAccess());
		assertEquals(EnumAssemblerOption.VISUALIZER, loaded.assemblerOption);
	}

	@Test
	void craftingRules()
	{
		// Two storage-block materials give 3; a right click takes 2 and parks 1 in the buffer,
		// which stops crafting until it is taken.
		ItemStack iron = new ItemStack(Items.IRON_BLOCK);
		this.put(iron, 0);
		this.put(iron, 1);
		this.put(iron.copyWithCount(4), 5);
		assertEquals("3 multistorage:stacking", this.slots(2, 3));
		this.click(2, 1);
		assertEquals(2, this.menu.getCarried().getCount());
		assertEquals("1 multistorage:stacking", this.slots(3, 4));
		assertEquals("", this.slots(2, 3));
		this.click(3, 0);
		assertEquals("3 multistorage:stacking", this.slots(2, 3));
		this.click(14, 0);
		// The last craft uses the last two blocks; then the output is empty.
		this.click(2, 0);
		assertEquals("", this.slots(2, 14));
		// One block in each of two storage slots: one craft takes both.
		this.click(15, 0);
		this.put(iron.copyWithCount(1), 5);
		this.put(iron.copyWithCount(1), 6);
		this.click(2, 0);
		assertEquals("", this.slots(5, 7));
		this.click(16, 0);
		// A ghost item the option can't use shows the option's default.
		this.button(EnumAssemblerOption.CHAMELEON.ordinal());
		this.put(STONE, 0);
		assertEquals("1 minecraft:chest, 1 minecraft:glass", this.slots(0, 2));
	}

	@Test
	void deconstructs()
	{
		ItemStack chest = stacking(STONE, PLANKS, EnumStorageLevel.NORMAL);
		this.put(chest, 4);
		this.world.tick(1);
		assertEquals("1 minecraft:stone, 1 minecraft:oak_planks", this.slots(4, 14));
		// A higher level gives its upgrade and the same block one level lower.
		this.put(ItemBlockStorage.setStorageLevel(chest.copy(), EnumStorageLevel.UPGRADE1), 4);
		this.world.tick(1);
		assertEquals("1 minecraft:stone, 1 minecraft:oak_planks, 1 multistorage:upgrade1, 1 multistorage:stacking", this.slots(4, 14));
		assertTrue(ItemStack.isSameItemSameComponents(chest, this.menu.getSlot(8).getItem()));
		// With room for one part only, nothing changes.
		for (int slot = 9; slot < 13; slot++) this.put(new ItemStack(Items.DIRT, 64), slot);
		this.put(stacking(new ItemStack(Items.GLASS), new ItemStack(Items.IRON_BLOCK), EnumStorageLevel.NORMAL), 4);
		this.world.tick(1);
		assertEquals("1 multistorage:stacking", this.slots(4, 5));
		assertEquals("", this.slots(13, 14));
	}

	@Test
	void breakingDropsSlotsFourToFourteen()
	{
		this.stoneAndPlanks(2);
		// Two of the four visualizers one craft makes wait in the deconstruct slot.
		this.put(ITextured.textureStack(new ItemStack(Roster.Items.VISUALIZER.get(), 2), STONE, PLANKS), 4);
		this.world.tick(1);
		this.player.gameMode.destroyBlock(POS);
		List<String> drops = new ArrayList<>();
		for (Entity entity : this.level.getEntitiesOfClass(Entity.class, new AABB(POS).inflate(1.0D), e -> true))
		{
			if (entity instanceof ItemEntity item) drops.add(describe(item.getItem()));
			if (entity instanceof EntityMultiStackBundle bundle) for (int i = 0; i < bundle.getTotalStackCount(); i++) drops.add(describe(bundle.getStack(i)));
		}
		assertEquals(List.of("2 multistorage:visualizer", "2 minecraft:stone", "2 minecraft:oak_planks", "1 multistorage:assembler"), drops);
	}

	/** upgrade1's second item: iron ingots, or anything in c:ingots/gold; taken apart it gives a gold block. */
	@Test
	void configListAppliesAfterTagsUpdate()
	{
		this.config("upgrade1_item2", "minecraft:iron_ingot", "tag|c:ingots.gold", "return|minecraft:gold_block");
		this.button(EnumAssemblerOption.UPGRADE1.ordinal());
		assertEquals("1 minecraft:chest, 1 minecraft:iron_ingot", this.slots(0, 2));
		this.put(new ItemStack(Items.GOLD_INGOT), 1);
		assertEquals("1 minecraft:gold_ingot", this.slots(1, 2));
		this.put(new ItemStack(Items.DIAMOND), 1);
		assertEquals("1 minecraft:iron_ingot", this.slots(1, 2));
		this.put(new ItemStack(Roster.Items.UPGRADE1.get()), 4);
		this.world.tick(1);
		assertEquals("1 minecraft:chest, 1 minecraft:gold_block", this.slots(4, 14));
	}

	@Test
	void emptyListsAndUnknownIds()
	{
		// An unknown first entry and an empty list leave their slot as it was; a list with an
		// entry the validator refuses goes back to its default.
		this.config("upgrade1_item1", "minecraft:no_such_item", "minecraft:barrel");
		this.config("upgrade1_item2", "minecraft:iron_ingot", "iron");
		this.config("upgrade2_item2");
		this.button(EnumAssemblerOption.UPGRADE1.ordinal());
		assertEquals("1 minecraft:chest, 1 minecraft:gold_ingot", this.slots(0, 2));
		this.button(EnumAssemblerOption.UPGRADE2.ordinal());
		assertEquals("1 multistorage:upgrade1, 1 minecraft:diamond", this.slots(0, 2));
		// An unknown return id gives back the display item.
		this.config("upgrade3_item2", "minecraft:iron_ingot", "return|minecraft:no_such_item");
		this.put(new ItemStack(Roster.Items.UPGRADE3.get()), 4);
		this.world.tick(1);
		assertEquals("1 multistorage:upgrade2, 1 minecraft:iron_ingot", this.slots(4, 14));
	}
}
