// Stand-in for Minecraft 1.21.1 (net.minecraft.client.KeyboardHandler): records key state and passes keys to the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;

public class KeyboardHandler
{
	private final Minecraft minecraft;

	public KeyboardHandler(Minecraft minecraft)
	{
		this.minecraft = minecraft;
	}

	/**
	 * action: 1 press, 2 repeat, 0 release, as GLFW.
	 */
	public void keyPress(long window, int key, int scanCode, int action, int modifiers)
	{
		InputConstants.setKeyDown(key, action != 0);
		Screen screen = this.minecraft.screen;
		if (screen == null) return;
		if (action != 0) screen.keyPressed(key, scanCode, modifiers);
		else screen.keyReleased(key, scanCode, modifiers);
	}
}
