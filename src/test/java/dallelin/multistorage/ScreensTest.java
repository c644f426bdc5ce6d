package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.client.gui.*;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.inventory.*;
import dallelin.multistorage.common.misc.EnumAssemblerOption;
import dallelin.multistorage.common.tileentity.*;

/**
 * Each menu opened on the server shows its screen over the rebuilt client menu; its controls act
 * through the server. The screens draw into a GuiGraphics that records what they name.
 */
class ScreensTest extends PlayerTest
{
	private static final BlockPos POS = new BlockPos(1, 0, 0);
	private Screen screen;
	private int left, top;

	/** Keeps the textures blitted, the strings drawn and the tooltip lines; draws nothing. */
	private static class Recorder extends GuiGraphics
	{
		final List<String> drawn = new ArrayList<>();

		Recorder() { super(Minecraft.getInstance(), new MultiBufferSource.BufferSource()); }

		@Override public void blit(ResourceLocation atlas, int x, int y, int u, int v, int w, int h) { this.drawn.add(atlas.toString()); }
		@Override public void blit(ResourceLocation atlas, int x, int y, float u, float v, int w, int h, int tw, int th) { this.drawn.add(atlas.toString()); }
		@Override public int drawString(Font font, String text, float x, float y, int color, boolean shadow) { this.drawn.add(text); return 0; }
		@Override public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) { lines.forEach(l -> this.drawn.add(l.getString())); }
	}

	@AfterEach
	void closeMenu()
	{
		this.player.closeContainer();
	}

	/** Places the block, right-clicks its top with an empty hand (above the middle); the client menu. Points are then relative to a width x height window. */
	private AbstractContainerMenu open(BlockState state, int width, int height)
	{
		this.level.setBlock(POS, state, 3);
		this.use(POS, Direction.UP, 0.7D, ItemStack.EMPTY, false);
		this.screen = Minecraft.getInstance().screen;
		this.left = (this.screen.width - width) / 2;
		this.top = (this.screen.height - height) / 2;
		return this.world.clientPlayer().containerMenu;
	}

	private Recorder render(int x, int y)
	{
		Recorder graphics = new Recorder();
		this.screen.render(graphics, this.left + x, this.top + y, 0);
		return graphics;
	}

	/** Moves the mouse there (one frame drawn), then clicks. */
	private void click(int x, int y, int button)
	{
		this.render(x, y);
		this.screen.mouseClicked(this.left + x, this.top + y, button);
		this.screen.mouseReleased(this.left + x, this.top + y, button);
	}

	private List<Boolean> buttonsVisible()
	{
		return this.screen.children().stream().map(w -> ((AbstractWidget) w).visible).toList();
	}

	private static List<Integer> shown(AbstractContainerMenu menu)
	{
		return menu.slots.stream().filter(s -> s instanceof Slots.SlotHideable && s.isActive()).map(s -> s.index).toList();
	}

	@Test
	void eachMenuOpensItsScreen()
	{
		List<Class<?>> screens = List.of(GuiAssembler.class, GuiChameleon.class, GuiJunkbox.class, GuiQueue.class, GuiStacking.class);
		List<Block> blocks = List.of(Roster.Blocks.ASSEMBLER.get(), Roster.Blocks.CHAMELEON.get(), Roster.Blocks.JUNKBOX.get(), Roster.Blocks.QUEUE.get(), Roster.Blocks.STACKING.get());
		for (int i = 0; i < blocks.size(); i++)
		{
			AbstractContainerMenu menu = this.open(blocks.get(i).defaultBlockState(), 0, 0), server = this.player.containerMenu;
			assertSame(menu, ((AbstractContainerScreen<?>) assertInstanceOf(screens.get(i), this.screen)).getMenu());
			assertNotSame(server, menu);
			assertEquals(server.slots.size(), menu.slots.size());
			// Each texture the screen names ships with the mod.
			List<String> textures = this.render(0, 0).drawn.stream().filter(t -> t.startsWith("multistorage:textures/")).toList();
			assertFalse(textures.isEmpty());
			textures.forEach(t -> assertNotNull(getClass().getResource("/assets/multistorage/" + t.substring("multistorage:".length()))));
		}
	}

	@Test
	void assemblerArrowsAndFaceButton()
	{
		ContainerAssembler menu = (ContainerAssembler) this.open(Roster.Blocks.ASSEMBLER.get().defaultBlockState(), 182, 194);
		TileEntityAssembler tile = menu.assembler;
		// The arrows step the option through the menu button, wrapping both ways.
		assertEquals(EnumAssemblerOption.STACKING.ordinal(), menu.getOutputIndex());
		this.click(90, 30, 0);
		assertEquals(EnumAssemblerOption.JUNKBOX, tile.assemblerOption);
		assertEquals(EnumAssemblerOption.JUNKBOX.ordinal(), menu.getOutputIndex());
		for (int i = 0; i < 3; i++) this.click(38, 30, 0);
		assertEquals(EnumAssemblerOption.values().length - 1, menu.getOutputIndex());
		// Config mode: a left click on the north face moves it from the basic group to the next.
		this.click(190, 30, 0);
		int north = Direction.NORTH.get3DDataValue();
		assertEquals(0, tile.getInventory().getIndexes()[north]);
		this.click(75, 138, 0);
		assertEquals(1, tile.getInventory().getIndexes()[north]);
		TileEntityAssembler loaded = new TileEntityAssembler(POS, tile.getBlockState());
		loaded.loadWithComponents(tile.saveWithoutMetadata(this.level.registryAccess()), this.level.registryAccess());
		assertEquals(1, loaded.getInventory().getIndexes()[north]);
	}

	@Test
	void chameleonOffsetEditor()
	{
		ContainerChameleon menu = (ContainerChameleon) this.open(Roster.Blocks.CHAMELEON.get().defaultBlockState(), 182, 195);
		assertEquals(12, shown(menu).size());
		// EDIT hides the storage and shows the eight editor buttons instead of itself.
		this.click(10, 90, 0);
		assertEquals(List.of(), shown(menu));
		assertEquals(List.of(false, true, true, true, true, true, true, true, true), this.buttonsVisible());
		// X steps up to its limit 8, Y down once; Z steps down twice and a right click on its readout resets it.
		for (int i = 0; i < 9; i++) this.click(65, 28, 0);
		this.click(91, 60, 0);
		for (int i = 0; i < 2; i++) this.click(117, 60, 0);
		this.click(115, 44, 1);
		assertTrue(this.render(0, 0).drawn.containsAll(List.of("X:8", "Y:-1", "Z:0")));
		// OK sends the offset; the server re-points the chameleon and the editor closes.
		this.click(137, 74, 0);
		assertEquals(POS.offset(8, -1, 0), menu.getTile().getClonedPos());
		assertEquals(12, shown(menu).size());
		assertEquals(List.of(true, false, false, false, false, false, false, false, false), this.buttonsVisible());
	}

	@Test
	void junkboxShufflesAndGauges()
	{
		BlockState state = Roster.Blocks.JUNKBOX.get().defaultBlockState();
		this.level.setBlock(POS, state, 3);
		TileEntityJunkbox tile = (TileEntityJunkbox) this.level.getBlockEntity(POS);
		for (int i = 0; i < 24; i++) tile.getChest(true).setItem(i, new ItemStack(Items.STONE));
		ContainerJunkbox menu = (ContainerJunkbox) this.open(state, 182, 190);
		// The upper half (hit above the middle) opens, and sixteen of its used slots are shown; the shuffle picks others.
		assertSame(tile.getChest(true), menu.getChest());
		List<Integer> before = shown(menu);
		this.click(144, 73, 0);
		for (List<Integer> shown : List.of(before, shown(menu))) assertTrue(shown.size() == 16 && shown.stream().allMatch(i -> i < 24));
		assertNotEquals(before, shown(menu));
		// After a game tick the slots gauge shows the synced count.
		this.world.tick(1);
		assertTrue(this.render(45, 50).drawn.contains("24 / 32"));
	}

	@Test
	void queueListFromTheSyncPacket()
	{
		BlockState state = Roster.Blocks.QUEUE.get().defaultBlockState();
		this.level.setBlock(POS, state, 3);
		TileEntityQueue tile = (TileEntityQueue) this.level.getBlockEntity(POS);
		List<ItemStack> stacks = List.of(new ItemStack(Items.STONE), new ItemStack(Items.DIRT), new ItemStack(Items.GOLD_INGOT));
		for (ItemStack stack : stacks) tile.getInventoryQueue().setItem(2, stack.copy());
		// A client that has not seen the queue yet: its list comes with the packet sent on opening.
		tile.getListQueueDisplay().clear();
		this.open(state, 182, 212);
		List<String> drawn = this.render(0, 0).drawn;
		for (int i = 0; i < stacks.size(); i++) assertTrue(drawn.contains("\u00a7o000" + (i + 1) + "\u00a7r: " + stacks.get(i).getHoverName().getString()));
	}

	@Test
	void stackingWindowScrolls()
	{
		BlockState state = Roster.Blocks.STACKING.get().defaultBlockState();
		AbstractContainerMenu menu = this.open(state.setValue(IStorageLevel.LEVEL, EnumStorageLevel.UPGRADE1), 201, 233);
		// 54 slots fit the window: the wheel does nothing.
		this.screen.mouseScrolled(this.left + 90, this.top + 60, 0, -1);
		assertEquals(IntStream.range(0, 54).boxed().toList(), shown(menu));
		// 81 slots: the wheel moves one row of three, the thumb dragged to the bottom shows the last six rows.
		this.newWorld();
		menu = this.open(state.setValue(IStorageLevel.LEVEL, EnumStorageLevel.UPGRADE2), 201, 233);
		TileEntityStackingChest tile = (TileEntityStackingChest) this.level.getBlockEntity(POS);
		tile.getInventory().setItem(9, new ItemStack(Items.STONE));
		assertEquals(IntStream.range(0, 54).boxed().toList(), shown(menu));
		this.screen.mouseScrolled(this.left + 90, this.top + 60, 0, -1);
		assertEquals(IntStream.range(9, 63).boxed().toList(), shown(menu));
		// The first cell now holds slot 9: a click there takes its stone on the server.
		this.click(28, 26, 0);
		assertTrue(tile.getInventory().getItem(9).isEmpty());
		assertEquals(Items.STONE, menu.getCarried().getItem());
		this.screen.mouseClicked(this.left + 190, this.top + 50, 0);
		this.render(190, 50);
		this.render(190, 200);
		this.screen.mouseReleased(this.left + 190, this.top + 200, 0);
		assertEquals(IntStream.range(27, 81).boxed().toList(), shown(menu));
	}

	@Test
	void vanillaStyleNamesTheOtherTexture()
	{
		this.open(Roster.Blocks.STACKING.get().defaultBlockState(), 201, 177);
		assertTrue(this.render(0, 0).drawn.contains("multistorage:textures/gui/stacking.png"));
		Configs.GUI_STYLE.stacking.set(Configs.Menu_GUI.STYLE.VANILLA);
		try
		{
			List<String> drawn = this.render(0, 0).drawn;
			assertTrue(drawn.contains("multistorage:textures/gui/vanilla/stacking.png"));
			assertFalse(drawn.contains("multistorage:textures/gui/stacking.png"));
		}
		finally
		{
			Configs.GUI_STYLE.stacking.set(Configs.Menu_GUI.STYLE.DEFAULT);
		}
		assertNotNull(getClass().getResource("/assets/multistorage/textures/gui/vanilla/stacking.png"));
	}
}
