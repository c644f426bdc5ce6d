/*
 * Checks the client renderers and tints by placing blocks through the server player and then
 * drawing their client-side copies into a recording buffer source. Each quad the renderers pass to
 * putBulkData becomes a Drawn holding its sprite name, its colour packed as 0xRRGGBB and a copy of
 * its pose, so a test can check which sprites were drawn, how many quads, and where a corner
 * lands. The drawn list is shared by every draw path and is cleared by render or by the test
 * itself, so results must be read before the next draw. Each test starts from the fresh world that
 * PlayerTest sets up.
 */
package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.neoforge.common.ModConfigSpec;

import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

/**
 * Issue 14: the renderers ModMainClient registered, run on block entities and entities of the
 * world, and the tints; a recording buffer source shows what they hand to drawing.
 */
class RenderersTest extends PlayerTest
{
	/**
	 * The block spot; place puts a stone floor under it.
	 */
	private static final BlockPos POS = new BlockPos(0, 1, 2);
	/**
	 * The colour expected on spruce-leaves material quads, packed the same way as Drawn.rgb.
	 */
	private static final int LEAVES = 0x619961;

	/** One quad handed to drawing: its sprite, colour and pose. */
	private record Drawn(String sprite, int rgb, Matrix4f pose)
	{
		/**
		 * Writes into a new vector, so the recorded pose is left unchanged; a point that maps to
		 * itself lies on the axis a door turns about.
		 */
		Vector3f at(float x, float y, float z) { return this.pose.transformPosition(x, y, z, new Vector3f()); }
		/**
		 * For a pose turned only about the vertical axis, m00 is the cosine and m20 the sine of
		 * the turn, so this gives it in degrees, e.g. 42.1875 for an open right door.
		 */
		double angle() { return Math.toDegrees(Math.atan2(this.pose.m20(), this.pose.m00())); }
	}

	/**
	 * Quads in the order they were drawn, from every layer.
	 */
	private final List<Drawn> drawn = new ArrayList<>();
	/**
	 * Ignores the layer, so quads from all layers go into one list; only whole quads are recorded.
	 */
	private final MultiBufferSource buffers = layer -> new VertexConsumer()
	{
		@Override
		public void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light, int overlay)
		{
			// Colour floats in 0..1 are scaled to 0..255 and packed as red, green, blue; alpha,
			// light and overlay are dropped. The matrix is copied because the renderer may go on
			// changing the same one after the call.
			drawn.add(new Drawn(quad.getSprite().contents().name().toString(), Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255), new Matrix4f(pose.pose())));
		}

		// Per-vertex calls are discarded and only chain on.
		@Override public VertexConsumer addVertex(float x, float y, float z) { return this; }
		@Override public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
		@Override public VertexConsumer setUv(float u, float v) { return this; }
		@Override public VertexConsumer setUv1(int u, int v) { return this; }
		@Override public VertexConsumer setUv2(int u, int v) { return this; }
		@Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
	};

	/** The player places the block item at POS on a stone floor, textured edge and body. */
	private <T extends BlockEntity> T place(ItemStack item, ItemStack edge, ItemStack body)
	{
		// Clicking the top of this stone (y 1 on UP) places the item at POS.
		this.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
		use(POS.below(), Direction.UP, 1D, ITextured.textureStack(item, edge, body), false);
		// Read from the client level, because the renderers run there.
		return this.tile(POS);
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> T tile(BlockPos pos)
	{
		// The cast is checked only when the caller assigns the result, so a wrong type fails
		// there.
		return (T)this.world.clientLevel().getBlockEntity(pos);
	}

	private TileEntityStackingChest stacking()
	{
		// Oak-planks edge and stone body: the two sprites the door and chameleon tests look for.
		return place(new ItemStack(Roster.Items.STACKING.get()), new ItemStack(Items.OAK_PLANKS), new ItemStack(Items.STONE));
	}

	/** A frame of the block entity's renderer, as the level renderer finds it. */
	private <T extends BlockEntity> List<Drawn> render(T tile, float partialTicks)
	{
		this.drawn.clear();
		// Light 0xF000F0 is full brightness. A fresh PoseStack makes every recorded pose relative
		// to the block's corner. The returned list is drawn itself, so the next render overwrites
		// it.
		Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(tile).render(tile, partialTicks, new PoseStack(), this.buffers, 0xF000F0, 0);
		return this.drawn;
	}

	private List<String> sprites(List<Drawn> quads)
	{
		// distinct keeps first-seen order, so the asserted lists also check draw order.
		return quads.stream().map(Drawn::sprite).distinct().toList();
	}

	private static void assertNear(Vector3f expected, Vector3f actual)
	{
		// Each component may differ by up to 1e-5; on failure the message shows the actual vector.
		assertTrue(expected.equals(actual, 1e-5F), actual::toString);
	}

	@Test
	void stackingDoorsSwingWithTheLid()
	{
		TileEntityStackingChest tile = stacking();
		// An empty-handed click opens the chest, and three ticks let the lid move.
		use(POS, Direction.NORTH, 0.5D, ItemStack.EMPTY, false);
		this.world.tick(3);
		// The lid is at 0.375 (0.3 to 0.45), so each door stands 42.19 degrees open.
		List<Drawn> quads = render(tile, 0.5F);
		assertEquals(Direction.SOUTH, tile.getBlockState().getValue(BlockStacking.FACING));
		// Two doors of 12 quads each: the first 12 are the right door, the last 12 the left.
		assertEquals(24, quads.size());
		assertEquals(List.of("minecraft:block/oak_planks", "minecraft:block/stone"), sprites(quads));
		for (Drawn right : quads.subList(0, 12))
		{
			assertEquals(42.1875, right.angle(), 1e-4);
			// The right door's hinge corner stays put, so it turns about x 1/16, z 1/16.
			assertNear(new Vector3f(1 / 16F, 0, 1 / 16F), right.at(1 / 16F, 0, 1 / 16F));
		}
		for (Drawn left : quads.subList(12, 24))
		{
			assertEquals(-42.1875, left.angle(), 1e-4);
			// The left door turns the other way, about the mirrored corner at x 15/16.
			assertNear(new Vector3f(15 / 16F, 0, 1 / 16F), left.at(15 / 16F, 0, 1 / 16F));
		}
	}

	/** The glass the renderer outlines the block with while the player sneaks. */
	private List<String> preview(BlockEntity tile, ItemStack main, ItemStack off, boolean sneaking)
	{
		// Set on the client player, whose sneak state and hands the renderer reads.
		this.world.clientPlayer().setShiftKeyDown(sneaking);
		this.world.clientPlayer().setItemInHand(InteractionHand.MAIN_HAND, main);
		this.world.clientPlayer().setItemInHand(InteractionHand.OFF_HAND, off);
		// Only stained-glass sprites are kept, so the chest's own material quads don't count.
		return sprites(render(tile, 0).stream().filter(d -> d.sprite.endsWith("stained_glass")).toList());
	}

	@Test
	void upgradePreviewShowsWhatTheUpgradeWouldDo()
	{
		TileEntityStackingChest tile = stacking();
		ItemStack upgrade1 = new ItemStack(Roster.Items.UPGRADE1.get()), upgrade2 = new ItemStack(Roster.Items.UPGRADE2.get()), wrench = new ItemStack(Roster.Items.WRENCH.get());
		assertEquals(List.of("minecraft:block/lime_stained_glass"), preview(tile, upgrade1, ItemStack.EMPTY, true));
		// The glass outline is the last quad drawn; its pose stretches it to 1.05 wide and 0.98
		// high.
		Drawn glass = this.drawn.get(this.drawn.size() - 1);
		assertEquals(1.05F, glass.pose.m00(), 1e-6F);
		assertEquals(0.98F, glass.pose.m11(), 1e-6F);
		// Upgrade 2 on a normal block skips a level: hold.
		assertEquals(List.of("minecraft:block/orange_stained_glass"), preview(tile, upgrade2, ItemStack.EMPTY, true));
		// The upgrade also counts from the off hand.
		assertEquals(List.of("minecraft:block/orange_stained_glass"), preview(tile, ItemStack.EMPTY, upgrade2, true));
		// A wrench counts in the off hand only and shows the current level.
		assertEquals(List.of("minecraft:block/white_stained_glass"), preview(tile, ItemStack.EMPTY, wrench, true));
		// A wrench in the main hand shows nothing, and without sneaking there is no preview at
		// all.
		assertEquals(List.of(), preview(tile, wrench, ItemStack.EMPTY, true));
		assertEquals(List.of(), preview(tile, upgrade1, ItemStack.EMPTY, false));
	}

	@Test
	void junkboxDrawerSlidesTintedByItsMaterial()
	{
		TileEntityJunkbox tile = place(new ItemStack(Roster.Items.JUNKBOX.get()), new ItemStack(Items.SPRUCE_LEAVES), new ItemStack(Items.STONE));
		// A click low on the front (y 0.25) opens the lower drawer; after four ticks it reads
		// fully open at partial tick 1.
		use(POS, Direction.NORTH, 0.25D, ItemStack.EMPTY, false);
		this.world.tick(4);
		List<Drawn> quads = render(tile, 1);
		// The lower drawer, 0.3 open, slides 0.21 out of the front (north, as the block faces south).
		assertEquals(0.3F, tile.getLidAngle(1, false), 1e-6F);
		assertEquals(12, quads.size());
		for (Drawn quad : quads)
		{
			assertNear(new Vector3f(0, 0, -0.21F), quad.at(0, 0, 0));
			// Only the leaves quads are tinted; the stone quads keep white.
			assertEquals(quad.sprite.equals("minecraft:block/spruce_leaves") ? LEAVES : 0xFFFFFF, quad.rgb);
		}
		// The textured item in hand takes the same colour.
		this.drawn.clear();
		// Drawn for the GUI context at full light with a null level, into the same recording
		// buffers.
		Minecraft.getInstance().getItemRenderer().renderStatic(ITextured.textureStack(new ItemStack(Roster.Items.JUNKBOX.get()), new ItemStack(Items.SPRUCE_LEAVES), new ItemStack(Items.STONE)), ItemDisplayContext.GUI, 0xF000F0, 0, new PoseStack(), this.buffers, null, 0);
		assertEquals(List.of(LEAVES), this.drawn.stream().filter(d -> d.sprite.equals("minecraft:block/spruce_leaves")).map(Drawn::rgb).distinct().toList());
	}

	@Test
	void visualizerFrameTintedByItsMaterial()
	{
		BlockPos chestPos = POS.relative(Direction.SOUTH);
		this.level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);
		// Sneaking makes the click on the chest's north face place the visualizer at POS instead
		// of opening the chest.
		use(chestPos, Direction.NORTH, 0.5D, ITextured.textureStack(new ItemStack(Roster.Items.VISUALIZER.get()), new ItemStack(Items.SPRUCE_LEAVES), new ItemStack(Items.STONE)), true);
		// The chunk renderer tesselates the frame's model in each of its layers.
		BlockEntity tile = tile(POS);
		BakedModel model = Minecraft.getInstance().getBlockRenderer().getBlockModel(tile.getBlockState());
		this.drawn.clear();
		// Each of the model's render types is drawn through its own buffer, as the chunk renderer
		// does.
		for (RenderType layer : model.getRenderTypes(tile.getBlockState(), RandomSource.create(), tile.getModelData()))
			Minecraft.getInstance().getBlockRenderer().getModelRenderer().tesselateBlock(this.world.clientLevel(), model, tile.getBlockState(), POS, new PoseStack(), this.buffers.getBuffer(layer), false, RandomSource.create(), 0L, 0, tile.getModelData(), layer);
		assertEquals(List.of(LEAVES), this.drawn.stream().filter(d -> d.sprite.equals("minecraft:block/spruce_leaves")).map(Drawn::rgb).distinct().toList());
		assertEquals(List.of(0xFFFFFF), this.drawn.stream().filter(d -> d.sprite.equals("minecraft:block/stone")).map(Drawn::rgb).distinct().toList());
		// Only the twelve material indexes are tinted.
		assertEquals(-1, Minecraft.getInstance().getBlockColors().getColor(tile.getBlockState(), this.world.clientLevel(), POS, 13));
	}

	@Test
	void chameleonDrawsTheClonedBlockEntity()
	{
		stacking();
		// The chameleon, placed sneaking on top of the chest, clones it and stands at POS.above().
		use(POS, Direction.UP, 1D, new ItemStack(Roster.Items.CHAMELEON.get()), true);
		// The stacking chest's doors, drawn where the chameleon stands.
		assertEquals(List.of("minecraft:block/oak_planks", "minecraft:block/stone"), sprites(render(tile(POS.above()), 0)));
		// The same 24 door quads the chest itself draws.
		assertEquals(24, this.drawn.size());
	}

	@SuppressWarnings("unchecked")
	@Test
	void visualizerDrawsTheProcessedLabels() throws InterruptedException
	{
		BlockPos chestPos = POS.relative(Direction.SOUTH);
		this.level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);
		ChestBlockEntity chest = (ChestBlockEntity)this.level.getBlockEntity(chestPos);
		// 16 slots of 64 stone hold 1024 items, which the label shows as 1.02 with the k suffix.
		for (int slot = 0; slot < 16; slot++) chest.setItem(slot, new ItemStack(Items.STONE, 64));
		use(chestPos, Direction.NORTH, 0.5D, ITextured.textureStack(new ItemStack(Roster.Items.VISUALIZER.get()), new ItemStack(Items.GLASS), new ItemStack(Items.IRON_BLOCK)), true);
		// Clicked while holding stone, so the render draws the stone sprite and one label.
		use(POS, Direction.NORTH, 0.75D, new ItemStack(Items.STONE), false);
		// The first count stays on the server; the next one, 200 ms later, reaches the client.
		this.world.tick(1);
		// Just over the 200 ms gap, so the second count is sent to the client.
		Thread.sleep(210);
		this.world.tick(1);
		List<String> labels = new ArrayList<>();
		Font font = Minecraft.getInstance().font;
		// The mod's first config holds number_suffix; it is set here and cleared again in the
		// finally block.
		ModConfigSpec.ConfigValue<String> suffix = (ModConfigSpec.ConfigValue<String>)((ModConfigSpec)ModConfigs.getModConfigs(MultiStorage.MOD_ID).getFirst().getSpec()).getValues().get("number_suffix");
		Minecraft.getInstance().font = new Font()
		{
			@Override
			public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int background, int light)
			{
				labels.add(text);
				return 0;
			}
		};
		try
		{
			suffix.set("k");
			assertEquals(List.of("minecraft:block/stone"), sprites(render(tile(POS), 0)));
			assertEquals(List.of("1.02k"), labels);
		}
		finally
		{
			Minecraft.getInstance().font = font;
			suffix.set("");
		}
	}

	@Test
	void bundleDrawsItsStacksTurning()
	{
		TileEntityStackingChest tile = stacking();
		// Slots 0, 1 and 4 are filled; the empty slots between them don't appear in the bundle.
		tile.getInventory().setItem(0, new ItemStack(Items.DIRT, 5));
		tile.getInventory().setItem(1, new ItemStack(Items.GLASS, 7));
		tile.getInventory().setItem(4, new ItemStack(Items.COBBLESTONE, 9));
		// Breaking the chest drops its stacks as one bundle entity, found in the client level.
		this.player.gameMode.destroyBlock(POS);
		EntityMultiStackBundle bundle = this.world.clientLevel().getEntitiesOfClass(EntityMultiStackBundle.class, new AABB(POS), e -> true).getFirst();
		this.drawn.clear();
		Minecraft.getInstance().getEntityRenderDispatcher().render(bundle, 0, 0, 0, 0, 0.5F, new PoseStack(), this.buffers, 0xF000F0);
		assertEquals(List.of("minecraft:block/dirt", "minecraft:block/glass", "minecraft:block/cobblestone"), sprites(this.drawn));
		// Each stack's middle on a ring of 0.15, a third of a turn apart, starting at getRotation.
		for (int i = 0; i < 3; i++)
		{
			// Each stack draws six quads, so quad i*6 is the first of stack i, and 0.5 in each
			// axis is its middle.
			Vector3f middle = this.drawn.get(i * 6).at(0.5F, 0.5F, 0.5F);
			// Stacks are 2π/3 apart, so stack 2 sits at getRotation plus 4π/3.
			double angle = bundle.getRotation(0.5F) + i * 2 * Math.PI / 3;
			assertEquals(0.15 * Math.cos(angle), middle.x, 1e-5);
			assertEquals(0.15 * Math.sin(angle), middle.z, 1e-5);
		}
	}
}
