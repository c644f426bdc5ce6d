// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.screens.Screen): widgets, focus, dragging and input dispatch as vanilla, with the core's accessor mixin applied; drawing goes to the inert GuiGraphics.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

import dallelin.core.mixins.SPC_Accessor_Screen;

/**
 * No Mixin runs here, so SPC_Accessor_Screen (the core's mixin on Screen) is applied by hand: its
 * accessor returns the private renderables list.
 */
public abstract class Screen implements Renderable, GuiEventListener, SPC_Accessor_Screen
{
	protected final Component title;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private GuiEventListener focused;
	private boolean isDragging;

	protected Screen(Component title)
	{
		this.title = title;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
	{
		this.renderBackground(graphics, mouseX, mouseY, partialTick);
		for (Renderable renderable : List.copyOf(this.renderables)) renderable.render(graphics, mouseX, mouseY, partialTick);
	}

	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
	{
	}

	/**
	 * Sets the screen up for the window size, dropping the widgets of an earlier init.
	 */
	public final void init(Minecraft minecraft, int width, int height)
	{
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		this.clearWidgets();
		this.setFocused(null);
		this.init();
	}

	protected void init()
	{
	}

	public void removed()
	{
	}

	public boolean shouldCloseOnEsc()
	{
		return true;
	}

	public void onClose()
	{
		this.minecraft.setScreen(null);
	}

	protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget)
	{
		this.renderables.add(widget);
		return this.addWidget(widget);
	}

	protected <T extends GuiEventListener & NarratableEntry> T addWidget(T widget)
	{
		this.children.add(widget);
		return widget;
	}

	protected void clearWidgets()
	{
		this.renderables.clear();
		this.children.clear();
	}

	@Override
	public List<Renderable> getDrawables()
	{
		return this.renderables;
	}

	public List<? extends GuiEventListener> children()
	{
		return this.children;
	}

	public Optional<GuiEventListener> getChildAt(double mouseX, double mouseY)
	{
		for (GuiEventListener child : this.children) if (child.isMouseOver(mouseX, mouseY)) return Optional.of(child);
		return Optional.empty();
	}

	public void setFocused(GuiEventListener listener)
	{
		// Only stored; Minecraft also calls setFocused(false) on the old listener and
		// setFocused(true) on the new one.
		this.focused = listener;
	}

	public final boolean isDragging()
	{
		return this.isDragging;
	}

	public void setDragging(boolean dragging)
	{
		this.isDragging = dragging;
	}

	/**
	 * The first child that takes the click gets the focus; a left click starts dragging.
	 */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button)
	{
		for (GuiEventListener child : List.copyOf(this.children))
		{
			if (child.mouseClicked(mouseX, mouseY, button))
			{
				this.setFocused(child);
				if (button == 0) this.setDragging(true);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button)
	{
		if (button == 0 && this.isDragging())
		{
			this.setDragging(false);
			if (this.focused != null) return this.focused.mouseReleased(mouseX, mouseY, button);
		}
		return this.getChildAt(mouseX, mouseY).filter(child -> child.mouseReleased(mouseX, mouseY, button)).isPresent();
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY)
	{
		return this.focused != null && this.isDragging() && button == 0 && this.focused.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY)
	{
		return this.getChildAt(mouseX, mouseY).filter(child -> child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)).isPresent();
	}

	/**
	 * Escape (256) closes the screen when it allows; other keys go to the focused child.
	 */
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers)
	{
		if (keyCode == 256 && this.shouldCloseOnEsc())
		{
			this.onClose();
			return true;
		}
		// Tab and arrow keys move no focus here, as Minecraft's screen does when the child
		// declines them; and with no override, keyReleased answers false instead of going to the
		// focused child.
		return this.focused != null && this.focused.keyPressed(keyCode, scanCode, modifiers);
	}

	public static boolean hasShiftDown()
	{
		return InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), 340) || InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), 344);
	}
}
