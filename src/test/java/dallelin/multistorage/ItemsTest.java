/*
 * Checks the item side of the storage blocks, against a world the tests save and reload. The
 * textures are followed from a placed stack into the block entity, through a save, and back out by
 * pick-block and by breaking. Tooltips, the durability-style bar, and the creative tab contents
 * are checked with and without the development flag. Old stacks, with their data in custom NBT or
 * a temporary component, are then stored in a chest and must come back converted after a reload.
 */
package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

/**
 * Issue 11: textures between item and block, tooltips and bar, the creative tab, the wrench, legacy stacks.
 */
class ItemsTest extends PlayerTest
{
	/**
	 * Glowstone edge and glass body: a pair unlike TextureDual.DEFAULT, so a lost component would
	 * show up as a mismatch.
	 */
	private static final TextureDual GLOW_GLASS = new TextureDual(new ItemStack(Items.GLOWSTONE), new ItemStack(Items.GLASS));
	private static final BlockPos POS = new BlockPos(0, 0, 4);

	/** The player places the stack on a stone floor at POS. */
	private TileEntityStackingChest place(ItemStack stack)
	{
		this.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
		// Clicks at half height on the stone's top face, so the block lands at POS itself and the
		// cast to the stacking chest below holds.
		this.use(POS.below(), Direction.UP, 0.5D, stack, false);
		return (TileEntityStackingChest) this.level.getBlockEntity(POS);
	}

	private static List<String> lines(ItemStack stack)
	{
		// No player and the NORMAL flag; getString flattens each line, which is why the detail
		// lines below come out as raw translation keys.
		return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
	}

	@Test
	void texturesGoWithTheItemAndTheSave()
	{
		TileEntityStackingChest placed = this.place(ItemBlockStorageTextured.createStack(Roster.Blocks.STACKING.get(), GLOW_GLASS, EnumStorageLevel.NORMAL));
		assertEquals(GLOW_GLASS, placed.getTextures());

		// Saved and loaded: a new block entity with the same textures, which pick-block and breaking give back.
		this.world.reload();
		TileEntityStackingChest loaded = (TileEntityStackingChest) this.level.getBlockEntity(POS);
		// The reload must build a new block entity, so the textures below come from the saved data
		// and not from the object still in memory.
		assertNotSame(placed, loaded);
		assertEquals(GLOW_GLASS, loaded.getTextures());
		// Equal textures must also hash equally, or maps and sets keyed on them would miss.
		assertEquals(GLOW_GLASS.hashCode(), loaded.getTextures().hashCode());
		assertEquals(GLOW_GLASS, this.level.getBlockState(POS).getBlock().getCloneItemStack(this.level, POS, this.level.getBlockState(POS)).get(Roster.Components.TEXTURE_DATA.get()));
		this.player.gameMode.destroyBlock(POS);
		// Box inflated by 2 around POS to catch the dropped item entity; the first one found is
		// taken.
		ItemEntity dropped = this.level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(2), e -> true).get(0);
		assertEquals(GLOW_GLASS, dropped.getItem().get(Roster.Components.TEXTURE_DATA.get()));

		// A missing side reads as the default, an empty map as empty.
		CompoundTag saved = new CompoundTag();
		saved.put("body", new CompoundTag());
		// Only a body entry with an empty compound is given: the missing edge falls back to
		// chiseled stone bricks, the empty body reads as an empty stack.
		TextureDual read = TextureDual.CODEC.parse(NbtOps.INSTANCE, saved).getOrThrow();
		assertTrue(read.edge().is(Items.CHISELED_STONE_BRICKS));
		assertTrue(read.body().isEmpty());
	}

	@Test
	void tooltipAndBarOfAnUpgradedItem()
	{
		ItemStack stack = ItemBlockStorageTextured.createStack(Roster.Blocks.STACKING.get(), GLOW_GLASS, EnumStorageLevel.UPGRADE1);
		assertEquals(List.of("Stacking Chest", "Hold Shift for details", "Upgrades applied: 1 / 3"), lines(stack));
		long window = Minecraft.getInstance().getWindow().getWindow();
		// Presses key 340 (action 1) so the tooltip swaps the hint line for the texture lines; the
		// finally releases it (action 0) so no other test sees the key held.
		Minecraft.getInstance().keyboardHandler.keyPress(window, 340, 0, 1, 0);
		try
		{
			assertEquals(List.of("Stacking Chest", " * block.minecraft.glowstone", " * block.minecraft.glass", "Upgrades applied: 1 / 3"), lines(stack));
		}
		finally
		{
			Minecraft.getInstance().keyboardHandler.keyPress(window, 340, 0, 0, 0);
		}

		// A blue bar growing with the level, none at NORMAL.
		assertTrue(stack.isBarVisible());
		assertEquals(0xFF0C0CFF, stack.getBarColor());
		// One width for each of UPGRADE1 to UPGRADE3, in that order.
		assertEquals(List.of(4, 9, 13), List.of(EnumStorageLevel.UPGRADE1, EnumStorageLevel.UPGRADE2, EnumStorageLevel.UPGRADE3).stream()
			.map(l -> ItemBlockStorageTextured.createStack(Roster.Blocks.STACKING.get(), GLOW_GLASS, l).getBarWidth()).toList());
		assertFalse(ItemBlockStorageTextured.createStack(Roster.Blocks.STACKING.get(), GLOW_GLASS, EnumStorageLevel.NORMAL).isBarVisible());
	}

	@Test
	void creativeTabsAndTheWrench()
	{
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("multistorage:default"));
		List<String> expected = List.of("assembler", "chameleon normal", "chameleon upgrade1", "chameleon upgrade2", "junkbox normal", "junkbox upgrade1", "junkbox upgrade2", "junkbox upgrade3",
			"queue normal", "queue upgrade1", "stacking normal", "stacking upgrade1", "stacking upgrade2", "stacking upgrade3", "visualizer", "upgrade1", "upgrade2", "upgrade3", "wrench");
		// Each display item becomes its registry path plus its storage level if it has one; trim
		// drops the trailing space of items without a level, such as the wrench.
		assertEquals(expected, tab.getDisplayItems().stream().map(s -> (BuiltInRegistries.ITEM.getKey(s.getItem()).getPath() + " " + Objects.toString(s.get(Roster.Components.STORAGE_LEVEL_DATA.get()), "")).trim()).toList());
		assertEquals(11, tab.getDisplayItems().stream().filter(s -> TextureDual.DEFAULT.equals(s.get(Roster.Components.TEXTURE_DATA.get()))).count());

		// With the development flag, two test-textured stacks stand for each default one.
		CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(true, RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY));
		// The flag is static and shared, so it is set back in the finally and the tab rebuilt,
		// leaving the normal contents for later tests.
		FMLEnvironment.production = false;
		try
		{
			tab.buildContents(parameters);
			// 19 items, of which the 11 with default textures are each replaced by two
			// test-textured ones: 19 − 11 + 22 = 30.
			assertEquals(30, tab.getDisplayItems().size());
			assertEquals(11, tab.getDisplayItems().stream().filter(s -> TextureDual.DEV_TEST_1.equals(s.get(Roster.Components.TEXTURE_DATA.get()))).count());
		}
		finally
		{
			FMLEnvironment.production = true;
			tab.buildContents(parameters);
		}

		// The wrench, with its tooltip, is also in Tools & Utilities.
		ItemStack wrench = BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.TOOLS_AND_UTILITIES).getDisplayItems().stream().filter(s -> s.is(Roster.Items.WRENCH.get())).findFirst().orElseThrow();
		assertEquals(List.of("Wrench", "Sneak and use to rotate a block; use on a stacking chest's side to link or unlink it"), lines(wrench));
	}

	@Test
	void legacyStacksMigrateWhenTheWorldLoads()
	{
		// A stacking chest is placed only to act as storage: the old stacks are put in its
		// inventory so the reload has to load them.
		Container chest = this.place(ItemBlockStorageTextured.createStack(Roster.Blocks.STACKING.get(), TextureDual.DEFAULT, EnumStorageLevel.NORMAL)).getInventory();
		// An old stacking chest item: the edge at the top level, the body and the level in its block entity tag.
		CompoundTag old = new CompoundTag(), blockTag = new CompoundTag();
		old.put("texture1_item", idTag("minecraft:glowstone"));
		blockTag.put("texture2_item", idTag("minecraft:glass"));
		blockTag.putString("storage_level", "upgrade2");
		old.put("BlockEntityTag", blockTag);
		// The note is added to the tag already held in old; it is not a migrated key, so it must
		// survive the conversion.
		blockTag.putString("note", "kept");
		ItemStack legacy = new ItemStack(Roster.Items.STACKING.get());
		legacy.set(DataComponents.CUSTOM_DATA, CustomData.of(old));
		chest.setItem(0, legacy);
		// A junkbox item with its lower textures still in the temporary component.
		ItemStack temp = ItemBlockStorageTextured.createStack(Roster.Blocks.JUNKBOX.get(), TextureDual.DEFAULT, EnumStorageLevel.NORMAL);
		// The junkbox keeps its default main textures; its lower pair sits in TEMP_TEXTURE_DATA
		// and must be moved across by loading.
		temp.set(Roster.Components.TEMP_TEXTURE_DATA.get(), GLOW_GLASS);
		chest.setItem(1, temp);

		this.world.reload();
		Container loaded = ((TileEntityStackingChest) this.level.getBlockEntity(POS)).getInventory();
		assertEquals(GLOW_GLASS, loaded.getItem(0).get(Roster.Components.TEXTURE_DATA.get()));
		assertEquals(EnumStorageLevel.UPGRADE2, loaded.getItem(0).get(Roster.Components.STORAGE_LEVEL_DATA.get()));
		// The migrated keys are gone, so a later load overwrites nothing; other keys stay.
		assertEquals(Set.of("note"), loaded.getItem(0).get(DataComponents.CUSTOM_DATA).copyTag().getCompound("BlockEntityTag").getAllKeys());
		// Raising the level after the first reload shows that the second load keeps the new level,
		// since the old storage_level key is no longer there to be applied again.
		ItemBlockStorageTextured.setStorageLevel(loaded.getItem(0), EnumStorageLevel.UPGRADE3);
		this.world.reload();
		loaded = ((TileEntityStackingChest) this.level.getBlockEntity(POS)).getInventory();
		assertEquals(EnumStorageLevel.UPGRADE3, loaded.getItem(0).get(Roster.Components.STORAGE_LEVEL_DATA.get()));
		assertEquals(GLOW_GLASS, loaded.getItem(1).get(Roster.Components.TEXTURE_DATA.get()));
		// The temporary component must be removed, not only copied, once its value is in
		// TEXTURE_DATA.
		assertFalse(loaded.getItem(1).has(Roster.Components.TEMP_TEXTURE_DATA.get()));
	}

	/**
	 * Builds the one-key compound the legacy texture entries use, holding only the item's registry
	 * id.
	 */
	private static CompoundTag idTag(String id)
	{
		CompoundTag tag = new CompoundTag();
		tag.putString("id", id);
		return tag;
	}
}
