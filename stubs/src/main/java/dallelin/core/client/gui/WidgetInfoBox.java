// Replacement for dallelin.core (the author's core library, not served anywhere): a scrollable, clipped text box with a header.
package dallelin.core.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * The box spans x0..x1, y0..y1. Its content is an optional header of a set height (drawn by
 * renderHeader) followed by wrapped text lines; it scrolls by wheel or by dragging, and anything
 * outside the box is clipped. Screens pass input to it by hand.
 */
public class WidgetInfoBox extends AbstractWidget
{
	private static final int LINE_HEIGHT = 9, PADDING = 4, SCROLLBAR = 4;
	protected final Minecraft minecraft;
	protected int x0, x1, y0, y1;
	private boolean renderHeader;
	private int headerHeight;
	private final List<String> lines = new ArrayList<>();
	private double scroll;
	private boolean dragging;

	public WidgetInfoBox(Minecraft minecraft, int x, int y, int width, int height)
	{
		super(x, y, width, height, Component.empty());
		this.minecraft = minecraft;
		this.x0 = x;
		this.x1 = x + width;
		this.y0 = y;
		this.y1 = y + height;
	}

	protected void setRenderHeader(boolean render, int height)
	{
		this.renderHeader = render;
		this.headerHeight = render ? height : 0;
		this.scroll = Mth.clamp(this.scroll, 0, this.getMaxScroll());
	}

	/**
	 * Lines are wrapped at spaces to the box; a null line is an empty one. Colour and format codes
	 * carry over to the wrapped part.
	 */
	public void setText(List<String> text)
	{
		this.lines.clear();
		int width = this.x1 - this.x0 - PADDING * 2 - SCROLLBAR;

		for (String line : text)
		{
			if (line == null || line.isEmpty())
			{
				this.lines.add("");
				continue;
			}

			String carry = "", current = "";

			for (String word : line.split(" "))
			{
				String candidate = current.isEmpty() ? word : current + " " + word;

				if (!current.isEmpty() && this.minecraft.font.width(carry + candidate) > width)
				{
					this.lines.add(carry + current);
					carry = formatting(carry + current);
					current = word;
				}
				else current = candidate;
			}

			this.lines.add(carry + current);
		}

		this.scroll = Mth.clamp(this.scroll, 0, this.getMaxScroll());
	}

	/**
	 * The codes in force at the end of the text: its last colour and the formats after it.
	 */
	private static String formatting(String text)
	{
		String codes = "";

		for (int i = 0; i < text.length() - 1; i++)
		{
			if (text.charAt(i) != '\u00a7') continue;
			char code = Character.toLowerCase(text.charAt(++i));
			if (code == 'r') codes = "";
			else if ("0123456789abcdef".indexOf(code) >= 0) codes = "\u00a7" + code;
			else codes += "\u00a7" + code;
		}

		return codes;
	}

	/**
	 * Draws the header; relativeX and relativeY are its scrolled top left corner.
	 */
	protected void renderHeader(GuiGraphics graphics, int relativeX, int relativeY) {}

	private int getContentHeight()
	{
		return this.headerHeight + this.lines.size() * LINE_HEIGHT + PADDING * 2;
	}

	private int getMaxScroll()
	{
		return Math.max(0, this.getContentHeight() - (this.y1 - this.y0));
	}

	public int getBottom()
	{
		return this.y1;
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
	{
		graphics.enableScissor(this.x0, this.y0, this.x1, this.y1);
		int top = this.y0 + PADDING - (int) this.scroll;
		if (this.renderHeader) this.renderHeader(graphics, this.x0 + PADDING, top);
		top += this.headerHeight;

		for (String line : this.lines)
		{
			if (top + LINE_HEIGHT >= this.y0 && top <= this.y1) graphics.drawString(this.minecraft.font, line, this.x0 + PADDING, top, 0xFFFFFFFF, true);
			top += LINE_HEIGHT;
		}

		graphics.disableScissor();
		int maxScroll = this.getMaxScroll();

		if (maxScroll > 0)
		{
			// The thumb's length shows the visible share of the content, its place the scroll.
			int height = this.y1 - this.y0;
			int thumb = Mth.clamp(height * height / this.getContentHeight(), 8, height);
			int thumbTop = this.y0 + (int) (this.scroll * (height - thumb) / maxScroll);
			graphics.fill(this.x1 - SCROLLBAR, this.y0, this.x1, this.y1, 0x80000000);
			graphics.fill(this.x1 - SCROLLBAR, thumbTop, this.x1, thumbTop + thumb, 0xFFC0C0C0);
		}
	}

	private boolean isInside(double mouseX, double mouseY)
	{
		return mouseX >= this.x0 && mouseX < this.x1 && mouseY >= this.y0 && mouseY < this.y1;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button)
	{
		this.dragging = button == 0 && this.isInside(mouseX, mouseY);
		return this.dragging;
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button)
	{
		boolean was = this.dragging;
		this.dragging = false;
		return was;
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY)
	{
		if (!this.dragging || button != 0) return false;
		this.scroll = Mth.clamp(this.scroll - dragY, 0, this.getMaxScroll());
		return true;
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY)
	{
		if (!this.isInside(mouseX, mouseY)) return false;
		this.scroll = Mth.clamp(this.scroll - scrollY * LINE_HEIGHT, 0, this.getMaxScroll());
		return true;
	}
}
