package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.junit.jupiter.api.Test;

import dallelin.multistorage.client.gui.GuiAssembler;
import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import host.ClientHost;
import host.ExampleHost;

/**
 * The host constructs ModMainClient and posts the client's events: what it registers is kept and used.
 */
class ClientStartTest
{
	@Test
	void clientStartRegistersItsPartsAndOpensScreens()
	{
		ExampleHost.Game game = ExampleHost.start();
		assertEquals(List.of(
			"Menu screens: multistorage:assembler, multistorage:chameleon, multistorage:junkbox, multistorage:queue, multistorage:stacking",
			"Geometry loaders: multistorage:chameleon, multistorage:junkbox, multistorage:queue, multistorage:stacking, multistorage:visualizer",
			"Block entity renderers: multistorage:chameleon, multistorage:junkbox, multistorage:queue, multistorage:stacking, multistorage:visualizer",
			"Entity renderers: multistorage:bundle"), ClientHost.summary());
		// The container keeps the config screen factory; the chameleon reads model data through the client's getter.
		assertInstanceOf(ConfigurationScreen.class, game.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(game.container(), null));
		ExampleHost.World world = ExampleHost.newWorld();
		world.serverLevel().setBlock(BlockPos.ZERO, Blocks.CHEST.defaultBlockState(), 3);
		assertSame(ModelData.EMPTY, TileEntityChameleon.RENDER_DATA_GETTER.apply(world.serverLevel().getBlockEntity(BlockPos.ZERO)));
		BlockPos pos = new BlockPos(1, 0, 0);
		world.serverLevel().setBlock(pos, Roster.Blocks.ASSEMBLER.get().defaultBlockState(), 3);
		world.serverPlayer().gameMode.useItemOn(world.serverPlayer(), world.serverLevel(), ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
		// The client menu is rebuilt from the extra data and the registered factory shows its screen over it.
		GuiAssembler screen = assertInstanceOf(GuiAssembler.class, Minecraft.getInstance().screen);
		ContainerAssembler menu = assertInstanceOf(ContainerAssembler.class, world.clientPlayer().containerMenu);
		assertSame(menu, screen.getMenu());
		assertSame(world.serverLevel().getBlockEntity(pos), menu.assembler);
		world.serverPlayer().closeContainer();
	}
}
