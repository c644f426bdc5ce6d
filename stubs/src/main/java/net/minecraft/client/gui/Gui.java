// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.Gui): the in-game HUD; keeps the action-bar message and the debug overlay.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.network.chat.Component;

public class Gui
{
	private final DebugScreenOverlay debugOverlay;
	private Component overlayMessageString;

	public Gui(Minecraft minecraft)
	{
		this.debugOverlay = new DebugScreenOverlay(minecraft);
	}

	public void setOverlayMessage(Component component, boolean animateColor)
	{
		this.overlayMessageString = component;
	}

	/**
	 * The action-bar text now shown, read back in place of pixels.
	 */
	public Component getOverlayMessage()
	{
		return this.overlayMessageString;
	}

	public DebugScreenOverlay getDebugOverlay()
	{
		return this.debugOverlay;
	}
}
