// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.components.AbstractWidget): bounds, hover and click handling as vanilla; drawing is the subclass' renderWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry
{
	protected int width;
	protected int height;
	private int x;
	private int y;
	private Component message;
	protected boolean isHovered;
	public boolean active = true;
	public boolean visible = true;

	public AbstractWidget(int x, int y, int width, int height, Component message)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX()
	{
		return this.x;
	}

	public int getY()
	{
		return this.y;
	}

	public int getWidth()
	{
		return this.width;
	}

	public int getHeight()
	{
		return this.height;
	}

	public Component getMessage()
	{
		return this.message;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
	{
		if (!this.visible) return;
		this.isHovered = graphics.containsPointInScissor(mouseX, mouseY) && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
		this.renderWidget(graphics, mouseX, mouseY, partialTick);
	}

	protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

	public boolean isHovered()
	{
		return this.isHovered;
	}

	public void onClick(double mouseX, double mouseY)
	{
	}

	protected boolean isValidClickButton(int button)
	{
		return button == 0;
	}

	protected boolean clicked(double mouseX, double mouseY)
	{
		return this.active && this.visible && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
	}

	/**
	 * There are no mouseReleased or mouseDragged overrides, so both answer false here, where
	 * Minecraft's widgets take a left release or drag and return true.
	 */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button)
	{
		if (this.active && this.visible && this.isValidClickButton(button) && this.clicked(mouseX, mouseY))
		{
			this.playDownSound(Minecraft.getInstance().getSoundManager());
			this.onClick(mouseX, mouseY);
			return true;
		}
		return false;
	}

	@Override
	public boolean isMouseOver(double mouseX, double mouseY)
	{
		return this.clicked(mouseX, mouseY);
	}

	/**
	 * Sounds are not played.
	 */
	public void playDownSound(SoundManager soundManager)
	{
	}
}
