// Stand-in for Minecraft 1.21.1 (net.minecraft.client.MouseHandler): there is no mouse here, so no button is down.
package net.minecraft.client;

public class MouseHandler
{
	public boolean isLeftPressed()
	{
		return false;
	}
}
