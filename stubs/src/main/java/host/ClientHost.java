// Example host: the client part (what NeoForge's client loader does): constructs ModMainClient, posts the client events, bakes models, makes renderers and opens screens for menus.
package host;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.javafmlmod.FMLModContainer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.model.geometry.GeometryLoaderManager;

import dallelin.multistorage.client.ModMainClient;

public final class ClientHost
{
	private static boolean started;

	private ClientHost() {}

	/**
	 * After ModMain: NeoForge constructs the client entry point with the mod's container and bus.
	 */
	public static void construct(ModContainer container, IEventBus modBus)
	{
		new ModMainClient((FMLModContainer)container, modBus);
	}

	/**
	 * After the registries are filled, on every mod bus (the mod's and the core's), in NeoForge's
	 * order: menu screens, geometry loaders, renderers, block and
	 * item colours; then what the first resource reload does: bake every model and make the
	 * renderers from their providers. From then on menus the server opens get their screens.
	 */
	public static void postEvents(IEventBus... modBuses)
	{
		Minecraft minecraft = Minecraft.getInstance();
		post(modBuses, new RegisterMenuScreensEvent());
		post(modBuses, new ModelEvent.RegisterGeometryLoaders(GeometryLoaderManager.getLoaders()));
		post(modBuses, new EntityRenderersEvent.RegisterRenderers());
		post(modBuses, new RegisterColorHandlersEvent.Block(minecraft.getBlockColors()));
		post(modBuses, new RegisterColorHandlersEvent.Item(minecraft.getItemColors()));

		minecraft.getModelManager().reload();
		minecraft.getBlockEntityRenderDispatcher().onResourceManagerReload(new BlockEntityRendererProvider.Context());
		minecraft.getEntityRenderDispatcher().onResourceManagerReload(new EntityRendererProvider.Context(minecraft.getItemRenderer()));
		ServerPlayer.clientMenus = new ServerPlayer.ClientMenuListener()
		{
			@Override
			public void opened(AbstractContainerMenu clientMenu, Component title)
			{
				openScreen(clientMenu, title);
			}

			@Override
			public void closed()
			{
				minecraft.setScreen(null);
			}
		};
		started = true;
	}

	private static void post(IEventBus[] buses, Event event)
	{
		for (IEventBus bus : buses) bus.post(event);
	}

	public static boolean hasStarted()
	{
		return started;
	}

	/**
	 * What the client does with NeoForge's open-screen payload, once the server player has built
	 * the client menu from the menu type's factory: the registered screen over that menu is
	 * shown. Null (and nothing shown) when no screen is registered for the menu's type.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends AbstractContainerMenu> Screen openScreen(T menu, Component title)
	{
		Minecraft minecraft = Minecraft.getInstance();
		Optional<MenuScreens.ScreenConstructor<T, ?>> factory = MenuScreens.getScreenFactory((MenuType<T>)menu.getType());
		if (factory.isEmpty()) return null;
		Screen screen = factory.get().create(menu, minecraft.player.getInventory(), title);
		minecraft.player.containerMenu = menu;
		minecraft.setScreen(screen);
		return screen;
	}

	/**
	 * The client registrations, one line each: menu screens, geometry loaders, block entity
	 * renderers, entity renderers.
	 */
	public static List<String> summary()
	{
		Minecraft minecraft = Minecraft.getInstance();
		return List.of(
			"Menu screens: " + MenuScreens.getScreens().keySet().stream().map(t -> String.valueOf(BuiltInRegistries.MENU.getKey(t))).collect(Collectors.joining(", ")),
			"Geometry loaders: " + GeometryLoaderManager.getLoaders().keySet().stream().map(String::valueOf).collect(Collectors.joining(", ")),
			"Block entity renderers: " + minecraft.getBlockEntityRenderDispatcher().getRenderers().keySet().stream().map(t -> String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(t))).collect(Collectors.joining(", ")),
			"Entity renderers: " + minecraft.getEntityRenderDispatcher().getRenderers().keySet().stream().map(t -> String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(t))).collect(Collectors.joining(", ")));
	}
}
