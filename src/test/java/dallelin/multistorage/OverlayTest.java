package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.common.EventHandler;

/**
 * The wrench's link overlay and the chameleon's debug-screen lines, through the game-bus events
 * ModMainClient subscribed to. Drawing is read back from the buffers handed to the overlay.
 */
class OverlayTest extends PlayerTest
{
	/** Colour (0xRRGGBBAA) of each vertex drawn. */
	private final List<Integer> colours = new ArrayList<>();
	private final VertexConsumer lines = new VertexConsumer()
	{
		@Override public VertexConsumer addVertex(float x, float y, float z) { return this; }
		@Override public VertexConsumer setColor(int r, int g, int b, int a) { OverlayTest.this.colours.add(r << 24 | g << 16 | b << 8 | a); return this; }
		@Override public VertexConsumer setUv(float u, float v) { return this; }
		@Override public VertexConsumer setUv1(int u, int v) { return this; }
		@Override public VertexConsumer setUv2(int u, int v) { return this; }
		@Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
	};

	@BeforeEach
	void holdWrench()
	{
		EventHandler.CHAMELEON = null;
		hold(new ItemStack(Roster.Items.WRENCH.get()), false);
	}

	@AfterEach
	void survival()
	{
		Minecraft.getInstance().gameMode.setLocalMode(GameType.SURVIVAL);
	}

	private void hold(ItemStack stack, boolean sneak)
	{
		for (Player p : new Player[] { this.player, this.world.clientPlayer() })
		{
			p.setItemInHand(InteractionHand.MAIN_HAND, stack.copy());
			p.setShiftKeyDown(sneak);
		}
	}

	private void set(BlockPos pos, Block block)
	{
		this.level.setBlock(pos, block.defaultBlockState(), 3);
	}

	/** The player places a chameleon against the block's face, sneaking (to clone that block) or not; it ends holding the wrench. */
	private BlockPos place(BlockPos against, Direction face, boolean sneak)
	{
		hold(new ItemStack(Roster.Items.CHAMELEON.get()), sneak);
		this.player.gameMode.useItemOn(this.player, this.level, this.player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(against), face, against, false));
		hold(new ItemStack(Roster.Items.WRENCH.get()), false);
		return against.relative(face);
	}

	/** One frame's block highlight on the face, at height y inside the block; returns the colours drawn. */
	private List<Integer> highlight(BlockPos pos, Direction face, double y)
	{
		this.colours.clear();
		Camera camera = new Camera();
		camera.setup(this.world.clientLevel(), this.world.clientPlayer(), false, false, 1F);
		Vec3 at = Vec3.atCenterOf(pos).add(Vec3.atLowerCornerOf(face.getNormal()).scale(0.5)).add(0, y - 0.5, 0);
		NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(null, camera, new BlockHitResult(at, face, pos, false), DeltaTracker.ONE, new PoseStack(), type -> this.lines));
		return List.copyOf(this.colours);
	}

	@Test
	void pendingPickShowsItsOffset()
	{
		set(new BlockPos(0, 0, 2), Blocks.STONE);
		BlockPos pos = place(new BlockPos(0, 0, 2), Direction.UP, false);
		set(pos.offset(3, 0, 0), Blocks.STONE);
		set(pos.offset(0, 0, 9), Blocks.STONE);
		// The first pick, as the player's sneak-click with the wrench on a chameleon cloning nothing.
		hold(new ItemStack(Roster.Items.WRENCH.get()), true);
		Minecraft.getInstance().gameMode.useItemOn(this.world.clientPlayer(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
		assertEquals(pos, EventHandler.CHAMELEON);
		// Two boxes and the line between them: 25 lines, yellow within reach, red past it.
		assertEquals(50, highlight(pos.offset(3, 0, 0), Direction.UP, 1).size());
		assertEquals(List.of(0xFFFF007F), this.colours.stream().distinct().toList());
		assertEquals("x:3 y:0 z:0", Minecraft.getInstance().gui.getOverlayMessage().getString());
		assertEquals(List.of(0xFF00007F), highlight(pos.offset(0, 0, 9), Direction.UP, 1).stream().distinct().toList());
		assertEquals("x:0 y:0 z:9", Minecraft.getInstance().gui.getOverlayMessage().getString());
		// Without the wrench nothing is drawn and the pick is cleared.
		hold(ItemStack.EMPTY, false);
		assertTrue(highlight(pos.offset(3, 0, 0), Direction.UP, 1).isEmpty());
		assertNull(EventHandler.CHAMELEON);
	}

	@Test
	void iconsOnStackingChestsAndUnlinkedChameleons()
	{
		BlockPos lower = new BlockPos(0, 1, 3);
		set(lower, Roster.Blocks.STACKING.get());
		set(lower.above(), Roster.Blocks.STACKING.get());
		set(new BlockPos(2, 0, 3), Blocks.STONE);
		BlockPos chameleon = place(new BlockPos(2, 0, 3), Direction.UP, false);
		// The upper half of a single under a single would link: the closed chain, 40 red lines.
		assertEquals(80, highlight(lower, Direction.NORTH, 0.75).size());
		assertEquals(List.of(0xFF00007F), this.colours.stream().distinct().toList());
		// Its lower half has nothing to link to; the top face gets no icon.
		assertTrue(highlight(lower, Direction.NORTH, 0.25).isEmpty());
		assertTrue(highlight(lower, Direction.UP, 1).isEmpty());
		// Sneaking: the rotate arrows (12 lines); a chameleon cloning nothing: two squares (8 lines).
		hold(new ItemStack(Roster.Items.WRENCH.get()), true);
		assertEquals(24, highlight(lower, Direction.NORTH, 0.25).size());
		assertEquals(16, highlight(chameleon, Direction.NORTH, 0.5).size());
	}

	/** The debug screen's right column, with the client player looking south at pos. */
	private List<String> debugLines(BlockPos pos)
	{
		this.world.clientPlayer().moveTo(pos.getX() + 0.5, pos.getY() - 1, pos.getZ() - 2.5, 0F, 0F);
		DebugScreenOverlay overlay = Minecraft.getInstance().getDebugOverlay();
		if (!overlay.showDebugScreen()) overlay.toggleOverlay();
		overlay.render(null);
		return overlay.getDrawnRight();
	}

	@Test
	void debugScreenNamesTheClonedBlock()
	{
		BlockPos stairs = new BlockPos(1, 1, 3);
		set(stairs, Blocks.OAK_STAIRS);
		BlockPos pos = place(stairs, Direction.WEST, true);
		List<String> lines = debugLines(pos);
		assertEquals(ChatFormatting.UNDERLINE + "Targeted Block: 0, 1, 3", lines.get(2));
		// The clone's section runs up to the blank line before the targeted fluid.
		assertEquals(List.of("minecraft:oak_stairs", "facing: north", "half: bottom", "shape: straight", "waterlogged: " + ChatFormatting.RED + "false", ""), lines.subList(3, lines.indexOf(ChatFormatting.UNDERLINE + "Targeted Fluid: 0, 1, 3")));
		assertTrue(lines.stream().noneMatch(line -> line.contains("multistorage:chameleon")));
		// A creative player sees the chameleon itself.
		Minecraft.getInstance().gameMode.setLocalMode(GameType.CREATIVE);
		assertEquals("multistorage:chameleon", debugLines(pos).get(3));
	}
}
