package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.client.gui.GuiChameleon;
import dallelin.multistorage.common.EventHandler;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.ContainerChameleon;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

/**
 * Issue 8: disguise, hidden storage, re-pointing the clone with the wrench (its screen's OK is
 * ScreensTest.chameleonOffsetEditor).
 */
class ChameleonTest extends PlayerTest
{
	@BeforeEach
	void noPick()
	{
		EventHandler.CHAMELEON = null;
	}

	@AfterEach
	void closeScreen()
	{
		Minecraft.getInstance().setScreen(null);
	}

	private static BlockHitResult hit(BlockPos pos, Direction face)
	{
		return new BlockHitResult(Vec3.atCenterOf(pos).add(Vec3.atLowerCornerOf(face.getNormal()).scale(0.5)), face, pos, false);
	}

	/** The user holds the stack in both players' main hands and sneaks or not. */
	private void hold(ItemStack stack, boolean sneak)
	{
		for (Player p : new Player[] { this.player, this.world.clientPlayer() })
		{
			p.setItemInHand(InteractionHand.MAIN_HAND, stack.copy());
			p.setShiftKeyDown(sneak);
		}
	}

	/** A use as the client starts it: its event, then the use packet. */
	private void click(BlockPos pos)
	{
		Minecraft.getInstance().gameMode.useItemOn(this.world.clientPlayer(), InteractionHand.MAIN_HAND, hit(pos, Direction.UP));
	}

	private TileEntityChameleon tile(BlockPos pos)
	{
		return (TileEntityChameleon) this.level.getBlockEntity(pos);
	}

	/** Places a chameleon of the level on top of the block below pos. */
	private TileEntityChameleon place(BlockPos pos, EnumStorageLevel level, boolean sneak)
	{
		hold(ItemBlockStorage.createStack(Roster.Blocks.CHAMELEON.get(), level), sneak);
		use(pos.below(), Direction.UP, 1D, this.player.getMainHandItem(), sneak);
		hold(ItemStack.EMPTY, false);
		return tile(pos);
	}

	@Test
	void sneakPlacedAgainstLeverTogglesIt()
	{
		BlockPos lever = new BlockPos(2, 0, 0), pos = lever.above();
		this.level.setBlock(lever, Blocks.LEVER.defaultBlockState(), 3);
		TileEntityChameleon tile = place(pos, EnumStorageLevel.NORMAL, true);
		assertEquals(lever, tile.getClonedPos());
		// The lever's shape and pick (as the client's pick-block asks), and a use toggles the lever.
		BlockState state = this.level.getBlockState(pos);
		assertEquals(Blocks.LEVER.defaultBlockState().getShape(this.level, lever).toAabbs(), state.getShape(this.level, pos).toAabbs());
		assertEquals(Items.LEVER, state.getCloneItemStack(hit(pos, Direction.NORTH), this.world.clientLevel(), pos, this.world.clientPlayer()).getItem());
		use(pos, Direction.NORTH, 0.5D, ItemStack.EMPTY, false);
		assertTrue(this.level.getBlockState(lever).getValue(LeverBlock.POWERED));
	}

	@Test
	void hiddenMenuOpensBySneakingEmptyHandedOrWhenCloningNothing()
	{
		BlockPos pos = new BlockPos(2, 1, 1);
		this.level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
		place(pos, EnumStorageLevel.NORMAL, true);
		use(pos, Direction.NORTH, 0.5D, ItemStack.EMPTY, true);
		// 4 rows of 3, then the player's 36 slots; the client shows its screen.
		assertEquals(12 + 36, assertInstanceOf(ContainerChameleon.class, this.player.containerMenu).slots.size());
		assertInstanceOf(GuiChameleon.class, Minecraft.getInstance().screen);
		this.world.clientPlayer().closeContainer();
		// Broken and placed again without sneaking, it clones nothing and opens at any use; an
		// U2 one holds 4 rows of 9.
		this.player.gameMode.destroyBlock(pos);
		assertEquals(pos, place(pos, EnumStorageLevel.UPGRADE2, false).getClonedPos());
		use(pos, Direction.NORTH, 0.5D, ItemStack.EMPTY, false);
		assertEquals(36 + 36, assertInstanceOf(ContainerChameleon.class, this.player.containerMenu).slots.size());
	}

	@Test
	void wrenchTwoClickRepointsTheClone()
	{
		BlockPos pos = new BlockPos(1, 1, -2), target = new BlockPos(3, 0, 0);
		this.level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
		this.level.setBlock(target, Blocks.GLOWSTONE.defaultBlockState(), 3);
		TileEntityChameleon tile = place(pos, EnumStorageLevel.NORMAL, false);
		// Linked to nothing it sounds like itself, linked to the glowstone like glowstone.
		assertEquals(SoundType.WOOD, this.level.getBlockState(pos).getSoundType(this.level, pos, this.player));
		// Sneak-click the chameleon with the wrench: the pick is kept on the client.
		hold(new ItemStack(Roster.Items.WRENCH.get()), true);
		click(pos);
		assertEquals(pos, EventHandler.CHAMELEON);
		hold(new ItemStack(Roster.Items.WRENCH.get()), false);
		click(target);
		assertNull(EventHandler.CHAMELEON);
		assertEquals(target, tile.getClonedPos());
		assertEquals(15, this.level.getBlockState(pos).getLightEmission());
		assertEquals(SoundType.GLASS, this.level.getBlockState(pos).getSoundType(this.level, pos, this.player));
		assertEquals(target.asLong(), tile.saveWithoutMetadata(this.level.registryAccess()).getLong("cloned.location"));
	}

	@Test
	void wrenchPickRefusesFarOrNoOffset()
	{
		BlockPos pos = new BlockPos(0, 1, 3), far = pos.offset(0, 0, 9);
		this.level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
		this.level.setBlock(far, Blocks.GLOWSTONE.defaultBlockState(), 3);
		TileEntityChameleon tile = place(pos, EnumStorageLevel.NORMAL, false);
		hold(new ItemStack(Roster.Items.WRENCH.get()), true);
		for (BlockPos second : new BlockPos[] { far, pos })
		{
			click(pos);
			assertEquals(pos, EventHandler.CHAMELEON);
			click(second);
			// No packet went out, and the pick is cleared.
			assertNull(EventHandler.CHAMELEON);
			assertEquals(pos, tile.getClonedPos());
		}
	}
}
