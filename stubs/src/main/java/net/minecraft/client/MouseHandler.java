// Stand-in for Minecraft 1.21.1 (net.minecraft.client.MouseHandler): button state and cursor position, passed to the open screen in GUI coordinates.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class MouseHandler
{
	private final Minecraft minecraft;
	private boolean isLeftPressed;
	private double xpos, ypos;

	public MouseHandler(Minecraft minecraft)
	{
		this.minecraft = minecraft;
	}

	public boolean isLeftPressed()
	{
		return this.isLeftPressed;
	}

	private double guiX()
	{
		return this.xpos * this.minecraft.getWindow().getGuiScaledWidth() / this.minecraft.getWindow().getWidth();
	}

	private double guiY()
	{
		return this.ypos * this.minecraft.getWindow().getGuiScaledHeight() / this.minecraft.getWindow().getHeight();
	}

	/**
	 * action: 1 press, 0 release, as GLFW; positions are window pixels.
	 */
	public void onPress(long window, int button, int action, int modifiers)
	{
		boolean pressed = action == 1;
		if (button == 0) this.isLeftPressed = pressed;
		Screen screen = this.minecraft.screen;
		if (screen == null) return;
		if (pressed) screen.mouseClicked(this.guiX(), this.guiY(), button);
		else screen.mouseReleased(this.guiX(), this.guiY(), button);
	}

	public void onMove(long window, double x, double y)
	{
		this.xpos = x;
		this.ypos = y;
	}
}
