/*
 * Starts the example host as a client and checks what the mod's client entry point registered
 * through the events the host posts: menu screens, geometry loaders, block entity and entity
 * renderers (as ClientHost summarises them), the config screen factory kept on the mod container,
 * and the model data getter used by the chameleon.
 */
package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.junit.jupiter.api.Test;

import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import host.ClientHost;
import host.ExampleHost;

/**
 * The host constructs ModMainClient and posts the client's events: what it registers is kept and used.
 */
class ClientStartTest extends PlayerTest
{
	@Test
	void clientStartRegistersItsParts()
	{
		ExampleHost.Game game = ExampleHost.start();
		// The summary is compared with List equality, so every name and its order count; a newly
		// registered screen, loader or renderer means updating these lines.
		assertEquals(List.of(
			"Menu screens: multistorage:assembler, multistorage:chameleon, multistorage:junkbox, multistorage:queue, multistorage:stacking",
			"Geometry loaders: multistorage:chameleon, multistorage:junkbox, multistorage:queue, multistorage:stacking, multistorage:visualizer",
			"Block entity renderers: multistorage:chameleon, multistorage:junkbox, multistorage:queue, multistorage:stacking, multistorage:visualizer",
			"Entity renderers: multistorage:bundle"), ClientHost.summary());
		// The container keeps the config screen factory; the chameleon reads model data through the client's getter.
		assertInstanceOf(ConfigurationScreen.class, game.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(game.container(), null));
		this.level.setBlock(BlockPos.ZERO, Blocks.CHEST.defaultBlockState(), 3);
		// A vanilla chest is placed so the getter runs on a block entity that is not a chameleon;
		// assertSame requires the very ModelData.EMPTY instance, not just an equal one.
		assertSame(ModelData.EMPTY, TileEntityChameleon.RENDER_DATA_GETTER.apply(this.level.getBlockEntity(BlockPos.ZERO)));
	}
}
