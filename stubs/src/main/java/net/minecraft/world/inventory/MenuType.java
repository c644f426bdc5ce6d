// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.MenuType): plain, only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu>
{
	public static final MenuType<ChestMenu> GENERIC_9x3 = Registry.register(BuiltInRegistries.MENU, "generic_9x3", new MenuType<>(ChestMenu::threeRows));
	private final MenuSupplier<T> constructor;

	/**
	 * The game's constructor also takes a feature-flag set that gates the menu type; this stub
	 * keeps only the supplier.
	 */
	public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

	public T create(int containerId, Inventory inventory) { return this.constructor.create(containerId, inventory); }
	/** NeoForge: the client-side factory reads what the server wrote when it opened the menu. */
	public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData)
	{ return this.constructor instanceof IContainerFactory<T> f ? f.create(containerId, inventory, extraData) : this.create(containerId, inventory); }
	@Override public String toString() { return "MenuType{" + BuiltInRegistries.MENU.getKey(this) + "}"; }

	@FunctionalInterface
	public interface MenuSupplier<T extends AbstractContainerMenu>
	{
		T create(int containerId, Inventory inventory);
	}
}
