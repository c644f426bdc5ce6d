/*
 * Client-only entry point that wires the mod's screens, model loaders, renderers and overlay hooks
 * into NeoForge. The constructor registers a config screen factory and puts a ModBusEvents
 * instance on the mod event bus for one-time registration events. It puts an EventRelay on the
 * game event bus for render and overlay events. It also fills a static getter on
 * TileEntityChameleon, so code there can read model data through the client-side block entity
 * extension.
 */
package dallelin.multistorage.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.javafmlmod.FMLModContainer;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IBlockEntityExtension;

import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.gui.GuiAssembler;
import dallelin.multistorage.client.gui.GuiChameleon;
import dallelin.multistorage.client.gui.GuiJunkbox;
import dallelin.multistorage.client.gui.GuiQueue;
import dallelin.multistorage.client.gui.GuiStacking;
import dallelin.multistorage.client.misc.LinkOverlay;
import dallelin.multistorage.client.model.ModelLoader;
import dallelin.multistorage.client.render.RenderChameleon;
import dallelin.multistorage.client.render.RenderJunkbox;
import dallelin.multistorage.client.render.RenderMultiStackBundle;
import dallelin.multistorage.client.render.RenderStacking;
import dallelin.multistorage.client.render.RenderUpgradeable;
import dallelin.multistorage.client.render.RenderVisualizer;
import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.inventory.ContainerChameleon;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.inventory.ContainerQueue;
import dallelin.multistorage.common.inventory.ContainerStacking;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

/**
 * dist = Dist.CLIENT means this class is only constructed on the physical client, so the client
 * classes it references are not loaded on a dedicated server.
 */
@Mod(value = "multistorage", dist = Dist.CLIENT)
public final class ModMainClient
{
	public ModMainClient(FMLModContainer modContainer, IEventBus modEventBus)
	{
		// ConfigurationScreen::new serves as the factory for the mod's config screen.
		modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
		modEventBus.register(new ModBusEvents());
		NeoForge.EVENT_BUS.register(new EventRelay());
		
		// Assigned once at construction; code in TileEntityChameleon that reads RENDER_DATA_GETTER
		// before this runs sees its earlier value.
		TileEntityChameleon.RENDER_DATA_GETTER = IBlockEntityExtension::getModelData;
	}
	
	//Mod Bus Events
	private static class ModBusEvents
	{
		@SubscribeEvent
		public void registerMenuScreensEvent(RegisterMenuScreensEvent event)
		{
			// Each factory casts the generic menu to its container class; the cast holds as long
			// as each Roster menu type creates that container class.
			event.register(Roster.Containers.ASSEMBLER.get(), (containerMenu, inventory, title) -> new GuiAssembler((ContainerAssembler)containerMenu, inventory, title));
			event.register(Roster.Containers.CHAMELEON.get(), (containerMenu, inventory, title) -> new GuiChameleon((ContainerChameleon)containerMenu, inventory, title));
			event.register(Roster.Containers.JUNKBOX.get(), (containerMenu, inventory, title) -> new GuiJunkbox((ContainerJunkbox)containerMenu, inventory, title));
			event.register(Roster.Containers.QUEUE.get(), (containerMenu, inventory, title) -> new GuiQueue((ContainerQueue)containerMenu, inventory, title));
			event.register(Roster.Containers.STACKING.get(), (containerMenu, inventory, title) -> new GuiStacking((ContainerStacking)containerMenu, inventory, title));
		}
		
		@SubscribeEvent
		public void modelRegistryEvent(ModelEvent.RegisterGeometryLoaders event)
		{
			// Registers geometry loaders under mod-namespaced ids built by MultiStorage.RESOURCE,
			// so model files naming one of these ids as their loader are built by the matching
			// ModelLoader.
			event.register(MultiStorage.RESOURCE.apply("chameleon"), ModelLoader.CHAMELEON);
			event.register(MultiStorage.RESOURCE.apply("junkbox"), ModelLoader.JUNKBOX);
			event.register(MultiStorage.RESOURCE.apply("queue"), ModelLoader.QUEUE);
			event.register(MultiStorage.RESOURCE.apply("stacking"), ModelLoader.STACKING);
			event.register(MultiStorage.RESOURCE.apply("visualizer"), ModelLoader.VISUALIZER);
		}
		
		@SubscribeEvent
		public void entityRenderersEvent(EntityRenderersEvent.RegisterRenderers event)
		{
			event.registerBlockEntityRenderer(Roster.Tiles.CHAMELEON.get(), (ctx) -> new RenderChameleon());
			event.registerBlockEntityRenderer(Roster.Tiles.JUNKBOX.get(), (ctx) -> new RenderJunkbox());
			// The queue block entity uses the generic RenderUpgradeable instead of a dedicated
			// renderer class.
			event.registerBlockEntityRenderer(Roster.Tiles.QUEUE.get(), (ctx) -> new RenderUpgradeable<>());
			event.registerBlockEntityRenderer(Roster.Tiles.STACKING.get(), (ctx) -> new RenderStacking());
			event.registerBlockEntityRenderer(Roster.Tiles.VISUALIZER.get(), (ctx) -> new RenderVisualizer());
			
			// The shared RenderMultiStackBundle.INSTANCE is passed as the provider for the
			// multi-item entity.
			event.registerEntityRenderer(Roster.Entities.MULTI_ITEM.get(), RenderMultiStackBundle.INSTANCE);
		}
	}
	
	/**
	 * Instance methods here forward game-bus events; the overlay work is done by the static
	 * EventHandlerClient.onGuiOverlayText.
	 */
	private static class EventRelay extends EventHandlerClient
	{
		@SubscribeEvent
		public void drawBlockHighlightEvent(RenderHighlightEvent.Block event)
		{
			// Passes the hit target, pose stack, buffers, camera and the partial tick from the
			// delta tracker on to LinkOverlay.
			LinkOverlay.INSTANCE.onDrawBlockHighlight(event.getTarget(), event.getPoseStack(), event.getMultiBufferSource(), event.getCamera(), event.getDeltaTracker().getGameTimeDeltaPartialTick(true));
		}
		
		/**
		 * HIGHEST priority makes this rewrite run before lower-priority listeners, which then see
		 * the chameleon section already replaced.
		 */
		@SubscribeEvent(priority = EventPriority.HIGHEST)
		public void guiOverlayDebugTextEvent(CustomizeGuiOverlayEvent.DebugText event)
		{
			// getRight is the right-hand column; onGuiOverlayText changes that list in place.
			EventHandlerClient.onGuiOverlayText(event.getRight());
		}
	}
}
