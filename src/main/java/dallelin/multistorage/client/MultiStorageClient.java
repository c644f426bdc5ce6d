/*
 * Client-side setup for the mod: it runs the helper's pending registrations, then attaches
 * renderers, screens, a model plugin and a block highlight hook to the tiles, containers and
 * entity listed in Roster. colorize and addItemPredicate pass their work to the shared helper,
 * which is dropped once registration has run.
 */
package dallelin.multistorage.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

import dallelin.core.client.ItemModelPredicateProvider;
import dallelin.core.client.RegistryHelperClient;
import dallelin.core.client.events.BlockHighlightCallback;
import dallelin.core.common.IColored;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.gui.GuiAssembler;
import dallelin.multistorage.client.gui.GuiChameleon;
import dallelin.multistorage.client.gui.GuiJunkbox;
import dallelin.multistorage.client.gui.GuiQueue;
import dallelin.multistorage.client.gui.GuiStacking;
import dallelin.multistorage.client.misc.LinkOverlay;
import dallelin.multistorage.client.model.ModelProvider;
import dallelin.multistorage.client.render.RenderChameleon;
import dallelin.multistorage.client.render.RenderJunkbox;
import dallelin.multistorage.client.render.RenderMultiStackBundle;
import dallelin.multistorage.client.render.RenderStacking;
import dallelin.multistorage.client.render.RenderUpgradeable;
import dallelin.multistorage.client.render.RenderVisualizer;

@Environment(EnvType.CLIENT)
public class MultiStorageClient implements ClientModInitializer
{
	/**
	 * Created when the class loads, under the mod's namespace, so colorize and addItemPredicate
	 * have a helper to use before client init.
	 */
	static RegistryHelperClient helper = new RegistryHelperClient("multistorage");

	@Override
	public void onInitializeClient()
	{
		helper.doRegistration();
		// From here on, colorize and addItemPredicate would dereference null, so they may only be
		// called before onInitializeClient reaches this line.
		helper = null;

		ModelLoadingPlugin.register(new ModelProvider());

		// Each factory ignores its context and builds a new renderer; QUEUE gets the generic
		// upgradeable renderer.
		class_5616.method_32144(Roster.Tiles.CHAMELEON, context -> new RenderChameleon());
		class_5616.method_32144(Roster.Tiles.JUNKBOX, context -> new RenderJunkbox());
		class_5616.method_32144(Roster.Tiles.QUEUE, context -> new RenderUpgradeable<>());
		class_5616.method_32144(Roster.Tiles.STACKING, context -> new RenderStacking());
		class_5616.method_32144(Roster.Tiles.VISUALIZER, context -> new RenderVisualizer());

		// Each container type is bound to its screen's constructor; ASSEMBLER has a screen but no
		// renderer, and VISUALIZER a renderer but no screen.
		class_3929.method_17542(Roster.Containers.ASSEMBLER, GuiAssembler::new);
		class_3929.method_17542(Roster.Containers.CHAMELEON, GuiChameleon::new);
		class_3929.method_17542(Roster.Containers.JUNKBOX, GuiJunkbox::new);
		class_3929.method_17542(Roster.Containers.QUEUE, GuiQueue::new);
		class_3929.method_17542(Roster.Containers.STACKING, GuiStacking::new);

		EntityRendererRegistry.register(Roster.Entities.MULTI_ITEM, RenderMultiStackBundle::new);

		// The cast picks the functional interface the method reference implements.
		BlockHighlightCallback.EVENT.register((BlockHighlightCallback) LinkOverlay::drawBlockHighlightEvent);
	}

	public static <T extends IColored> void colorize(T object)
	{
		helper.colorize(object);
	}

	public static void addItemPredicate(class_1792 item, String name, ItemModelPredicateProvider func)
	{
		helper.add(item, name, func);
	}
}
