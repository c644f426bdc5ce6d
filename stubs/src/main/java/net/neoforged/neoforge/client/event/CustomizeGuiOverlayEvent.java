// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent): game-bus events that let listeners edit HUD text.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event
{
	protected CustomizeGuiOverlayEvent(Window window, GuiGraphics guiGraphics, DeltaTracker partialTick)
	{
	}

	/**
	 * The F3 screen's right column, edited in place.
	 */
	public static class DebugText extends CustomizeGuiOverlayEvent
	{
		private final ArrayList<String> right;

		public DebugText(Window window, GuiGraphics guiGraphics, DeltaTracker partialTick, ArrayList<String> right)
		{
			super(window, guiGraphics, partialTick);
			this.right = right;
		}

		public ArrayList<String> getRight()
		{
			return this.right;
		}
	}
}
