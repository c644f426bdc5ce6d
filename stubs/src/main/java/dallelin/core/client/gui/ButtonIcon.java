// Replacement for dallelin.core (the author's core library, not served anywhere): a button drawn from a texture sheet.
package dallelin.core.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Each UV is {u, v} on a 256 x 256 sheet: normal, hovered, and hovered with the left button
 * down. Subclasses handle clicks.
 */
public class ButtonIcon extends AbstractWidget
{
	private final ResourceLocation texture;
	private final int[] normalUV, hoverUV, pressedUV;

	public ButtonIcon(int x, int y, int width, int height, ResourceLocation texture, int[] normalUV, int[] hoverUV, int[] pressedUV)
	{
		super(x, y, width, height, Component.empty());
		this.texture = texture;
		this.normalUV = normalUV;
		this.hoverUV = hoverUV;
		this.pressedUV = pressedUV;
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
	{
		int[] uv = !this.active || !this.isHovered() ? this.normalUV : Minecraft.getInstance().mouseHandler.isLeftPressed() ? this.pressedUV : this.hoverUV;
		GuiHelper.drawTexture(graphics, this.getX(), this.getY(), uv[0], uv[1], this.width, this.height, this.texture);
	}
}
