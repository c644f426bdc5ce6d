// Stand-in for Minecraft 1.21.1 (net.minecraft.client.player.LocalPlayer): the client's player; closing a menu reaches the server player it stands for.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player
{
	public LocalPlayer(ClientLevel level, String name)
	{
		super(level, name);
	}

	@Override
	public boolean isSpectator()
	{
		return Minecraft.getInstance().gameMode.getPlayerMode() == GameType.SPECTATOR;
	}

	/**
	 * As the close packet: the server player's menu closes, then the client's (the screen's
	 * removal tells the client menu).
	 */
	@Override
	public void closeContainer()
	{
		ServerPlayer server = ServerPlayer.forClient(this);
		if (server != null && server.containerMenu != server.inventoryMenu) server.doCloseContainer();
		this.containerMenu = this.inventoryMenu;
		Minecraft.getInstance().setScreen(null);
	}

	@Override
	public void displayClientMessage(Component message, boolean actionBar)
	{
		if (actionBar) Minecraft.getInstance().gui.setOverlayMessage(message, false);
	}
}
