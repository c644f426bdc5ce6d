package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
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
class ClientStartTest extends PlayerTest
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
		this.level.setBlock(BlockPos.ZERO, Blocks.CHEST.defaultBlockState(), 3);
		assertSame(ModelData.EMPTY, TileEntityChameleon.RENDER_DATA_GETTER.apply(this.level.getBlockEntity(BlockPos.ZERO)));
		BlockPos pos = new BlockPos(1, 0, 0);
		this.level.setBlock(pos, Roster.Blocks.ASSEMBLER.get().defaultBlockState(), 3);
		this.use(pos, Direction.UP, 0.5D, ItemStack.EMPTY, false);
		// The client menu is rebuilt from the extra data and the registered factory shows its screen over it.
		GuiAssembler screen = assertInstanceOf(GuiAssembler.class, Minecraft.getInstance().screen);
		ContainerAssembler menu = assertInstanceOf(ContainerAssembler.class, this.world.clientPlayer().containerMenu);
		assertSame(menu, screen.getMenu());
		assertSame(this.level.getBlockEntity(pos), menu.assembler);
		this.player.closeContainer();
	}
}
