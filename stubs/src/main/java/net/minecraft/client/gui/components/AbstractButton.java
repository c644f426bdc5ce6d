// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.components.AbstractButton): a widget pressed by a click or Enter/Space.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget
{
	public AbstractButton(int x, int y, int width, int height, Component message)
	{
		super(x, y, width, height, message);
	}

	public abstract void onPress();

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
	{
		graphics.drawCenteredString(Minecraft.getInstance().font, this.getMessage(), this.getX() + this.getWidth() / 2, this.getY() + (this.getHeight() - 8) / 2, this.active ? 0xFFFFFF : 0xA0A0A0);
	}

	/**
	 * Only clicks press here: without Minecraft's keyPressed override, Enter and Space do nothing.
	 */
	@Override
	public void onClick(double mouseX, double mouseY)
	{
		this.onPress();
	}
}
