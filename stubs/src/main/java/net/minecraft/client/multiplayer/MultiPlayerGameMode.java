// Stand-in for Minecraft 1.21.1 (net.minecraft.client.multiplayer.MultiPlayerGameMode): the local game mode, and menu clicks carried out on the server's menu (whose changes sync back).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class MultiPlayerGameMode
{
	private final Minecraft minecraft;
	private GameType localPlayerMode = GameType.SURVIVAL;

	public MultiPlayerGameMode(Minecraft minecraft)
	{
		this.minecraft = minecraft;
	}

	public void setLocalMode(GameType type)
	{
		this.localPlayerMode = type;
		if (this.minecraft.player != null) type.updatePlayerAbilities(this.minecraft.player.getAbilities());
	}

	public GameType getPlayerMode()
	{
		return this.localPlayerMode;
	}

	/**
	 * Right click on a block: NeoForge's event on the client, then the use packet, which goes out
	 * even when a listener cancelled the click here. The server's handling does the use (the world
	 * is shared, so nothing is predicted here).
	 */
	public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult result)
	{
		PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, result.getBlockPos(), result));
		ServerPlayer server = ServerPlayer.forClient(player);
		InteractionResult served = server == null ? InteractionResult.PASS : server.gameMode.useItemOn(server, server.level(), server.getItemInHand(hand), hand, result);
		return event.isCanceled() ? event.getCancellationResult() : served;
	}

	/**
	 * The click goes to the server (the menu of the server player this player stands for), as
	 * the click packet would; the containers both menus share are not predicted on the client.
	 */
	public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player)
	{
		ServerPlayer server = ServerPlayer.forClient(player);
		if (server == null)
		{
			if (player.containerMenu.containerId == containerId) player.containerMenu.clicked(slotId, mouseButton, clickType, player);
			return;
		}

		AbstractContainerMenu menu = server.containerMenu;
		if (menu.containerId != containerId) return;
		menu.clicked(slotId, mouseButton, clickType, server);
		menu.broadcastChanges();
	}

	public void handleInventoryButtonClick(int containerId, int buttonId)
	{
		ServerPlayer server = ServerPlayer.forClient(this.minecraft.player);
		if (server == null) return;
		AbstractContainerMenu menu = server.containerMenu;
		if (menu.containerId == containerId && menu.stillValid(server) && menu.clickMenuButton(server, buttonId)) menu.broadcastChanges();
	}
}
