// Stand-in for Minecraft 1.21.1 (net.minecraft.server.level.ServerPlayer): plain, only what the mod calls.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.util.thread.EffectiveSide;

/**
 * The server's player. Stand-in wiring for the one-process game: clientPlayer is the client's
 * player for the same user; opened menus are rebuilt for it from the menu type's factory and
 * kept in sync (only slots whose client side differs are written: block-entity containers are shared).
 */
public class ServerPlayer extends Player
{
	private static final List<ServerPlayer> CONNECTED = new ArrayList<>();
	/** What the client does with a menu the server opened or closed (the client host sets it: screens). */
	public static ClientMenuListener clientMenus = new ClientMenuListener() {};
	public final ServerPlayerGameMode gameMode;
	public Player clientPlayer;
	private int containerCounter;
	private final ContainerSynchronizer containerSynchronizer = new ContainerSynchronizer()
	{
		@Override public void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data)
		{
			AbstractContainerMenu remote = ServerPlayer.this.remoteMenu(menu);
			if (remote == null) return;
			for (int i = 0; i < items.size(); i++) if (!shared(menu, remote, i, items.get(i))) remote.setItem(i, menu.getStateId(), items.get(i));
			remote.setCarried(carried);
			for (int i = 0; i < data.length; i++) remote.setData(i, data[i]);
		}
		@Override public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack)
		{ AbstractContainerMenu remote = ServerPlayer.this.remoteMenu(menu); if (remote != null && !shared(menu, remote, slot, stack)) remote.setItem(slot, menu.getStateId(), stack); }
		@Override public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) { AbstractContainerMenu remote = ServerPlayer.this.remoteMenu(menu); if (remote != null) remote.setCarried(stack); }
		@Override public void sendDataChange(AbstractContainerMenu menu, int id, int value) { AbstractContainerMenu remote = ServerPlayer.this.remoteMenu(menu); if (remote != null) remote.setData(id, value); }
	};

	public ServerPlayer(ServerLevel level, String name)
	{
		super(level, name);
		this.gameMode = new ServerPlayerGameMode(this);
		net.neoforged.neoforge.common.UsernameCache.setUsername(this.getUUID(), name);
		CONNECTED.add(this);
	}

	/** Links the client's player for the same user (the host does this when it opens the world). */
	public void setClientPlayer(Player clientPlayer)
	{
		this.clientPlayer = clientPlayer;
		this.inventoryMenu.setSynchronizer(this.containerSynchronizer);
	}
	/** The server player the given client player stands for. */
	public static ServerPlayer forClient(Player clientPlayer)
	{
		for (int i = CONNECTED.size() - 1; i >= 0; i--) if (CONNECTED.get(i).clientPlayer == clientPlayer) return CONNECTED.get(i);
		return null;
	}
	/** The server player of the last connected user (what a client-sent payload reaches). */
	public static ServerPlayer connected()
	{
		for (int i = CONNECTED.size() - 1; i >= 0; i--) if (CONNECTED.get(i).clientPlayer != null && !CONNECTED.get(i).isRemoved()) return CONNECTED.get(i);
		return null;
	}

	private AbstractContainerMenu remoteMenu(AbstractContainerMenu menu)
	{
		if (this.clientPlayer == null) return null;
		AbstractContainerMenu remote = menu == this.inventoryMenu ? this.clientPlayer.inventoryMenu : this.clientPlayer.containerMenu;
		return remote != null && remote.containerId == menu.containerId && remote.slots.size() == menu.slots.size() ? remote : null;
	}
	/** True when the client slot already shows the stack (always so for a container both menus share). */
	private static boolean shared(AbstractContainerMenu menu, AbstractContainerMenu remote, int i, ItemStack stack)
	{
		Slot a = menu.getSlot(i), b = remote.getSlot(i);
		return a.container == b.container && a.getContainerSlot() == b.getContainerSlot() || ItemStack.matches(b.getItem(), stack);
	}

	@Override public boolean isSpectator() { return false; }

	@Override public void tick()
	{
		super.tick();
		this.containerMenu.broadcastChanges();
		if (this.containerMenu != this.inventoryMenu) this.inventoryMenu.broadcastChanges();
	}

	@Override public OptionalInt openMenu(MenuProvider provider) { return this.openMenu(provider, (Consumer<RegistryFriendlyByteBuf>) null); }

	/** NeoForge: opens the server menu; the client menu is built by the menu type from what extraDataWriter wrote. */
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter)
	{
		if (provider == null) return OptionalInt.empty();
		if (this.containerMenu != this.inventoryMenu) this.closeContainer();
		this.containerCounter = this.containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(this.containerCounter, this.getInventory(), this);
		if (menu == null) return OptionalInt.empty();
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), this.registryAccess());
		if (extraDataWriter != null) extraDataWriter.accept(buf);
		this.containerMenu = menu;
		if (this.clientPlayer != null) EffectiveSide.runAs(LogicalSide.CLIENT, () ->
		{
			AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, this.clientPlayer.getInventory(), new RegistryFriendlyByteBuf(buf.copy(), this.registryAccess()));
			this.clientPlayer.containerMenu = clientMenu;
			clientMenus.opened(clientMenu, provider.getDisplayName());
			return null;
		});
		menu.setSynchronizer(this.containerSynchronizer);
		return OptionalInt.of(this.containerCounter);
	}

	@Override public void closeContainer()
	{
		if (this.clientPlayer != null && this.clientPlayer.containerMenu != this.clientPlayer.inventoryMenu)
		{
			clientMenus.closed();
			this.clientPlayer.containerMenu = this.clientPlayer.inventoryMenu;
		}
		this.doCloseContainer();
	}
	public void doCloseContainer() { this.containerMenu.removed(this); this.containerMenu = this.inventoryMenu; }

	@Override public void displayClientMessage(Component message, boolean actionBar) { if (this.clientPlayer != null) this.clientPlayer.displayClientMessage(message, actionBar); }

	/** The client's side of menus opened by the server. */
	public interface ClientMenuListener
	{
		default void opened(AbstractContainerMenu clientMenu, Component title) {}
		default void closed() {}
	}
}
