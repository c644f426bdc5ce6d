// Replacement for dallelin.core (the author's core library, not served anywhere): drawing shortcuts for screens.
package dallelin.core.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class GuiHelper
{
	private GuiHelper() {}

	/**
	 * A w x h region at (u, v) of a 256 x 256 sheet.
	 */
	public static void drawTexture(GuiGraphics graphics, int x, int y, int u, int v, int w, int h, ResourceLocation texture)
	{
		graphics.blit(texture, x, y, u, v, w, h);
	}

	public static void drawTextureScaled(GuiGraphics graphics, int x, int y, int u, int v, int w, int h, double scale, ResourceLocation texture)
	{
		drawTextureScaled(graphics, x, y, u, v, w, h, scale, 256, 256, texture);
	}

	/**
	 * The region drawn at (x, y), scaled about that corner; the sheet is texW x texH.
	 */
	public static void drawTextureScaled(GuiGraphics graphics, int x, int y, int u, int v, int w, int h, double scale, int texW, int texH, ResourceLocation texture)
	{
		graphics.pose().pushPose();
		graphics.pose().translate(x, y, 0.0D);
		graphics.pose().scale((float) scale, (float) scale, 1.0F);
		graphics.blit(texture, 0, 0, (float) u, (float) v, w, h, texW, texH);
		graphics.pose().popPose();
	}

	/**
	 * Fills the rectangle with an ARGB colour.
	 */
	public static void drawRect(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color)
	{
		graphics.fill(x1, y1, x2, y2, color);
	}

	public static void drawString(GuiGraphics graphics, Font font, String text, float x, float y, int color, boolean shadow)
	{
		graphics.drawString(font, text, x, y, color, shadow);
	}
}
