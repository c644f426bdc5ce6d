// Stand-in for Minecraft 1.21.1 (com.mojang.blaze3d.platform.Window): fixed 854x480 window at GUI scale 2, no real window.
package com.mojang.blaze3d.platform;

public final class Window
{
	private int guiScale = 2;

	public int getWidth()
	{
		return 854;
	}

	public int getHeight()
	{
		return 480;
	}

	public int getGuiScaledWidth()
	{
		return this.getWidth() / this.guiScale;
	}

	public int getGuiScaledHeight()
	{
		return this.getHeight() / this.guiScale;
	}

	public long getWindow()
	{
		return 0L;
	}
}
