// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (net.minecraft.client.gui.screens.MenuScreens): the screen constructor registered for each menu type.
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens
{
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public static <T extends AbstractContainerMenu> Optional<ScreenConstructor<T, ?>> getScreenFactory(MenuType<T> type)
	{
		return Optional.ofNullable((ScreenConstructor<T, ?>)SCREENS.get(type));
	}

	public static Map<MenuType<?>, ScreenConstructor<?, ?>> getScreens()
	{
		return SCREENS;
	}

	public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory)
	{
		if (SCREENS.putIfAbsent(type, factory) != null) throw new IllegalStateException("Duplicate attempt to register a screen factory for " + type);
	}

	/**
	 * Vanilla bounds U by Screen & MenuAccess&lt;T&gt;, which javac cannot infer for implicitly
	 * typed lambdas (the mod's registrations); the register event keeps that bound.
	 */
	@FunctionalInterface
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen>
	{
		U create(T menu, Inventory inventory, Component title);
	}
}
