// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.network.IContainerFactory): plain, only what the mod calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

@FunctionalInterface
public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T>
{
	T create(int windowId, Inventory inv, RegistryFriendlyByteBuf data);

	@Override default T create(int windowId, Inventory inv) { return this.create(windowId, inv, null); }
}
