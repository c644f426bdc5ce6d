// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.GuiGraphics): a pose stack and a scissor stack; every draw call is accepted and draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics
{
	private final PoseStack pose = new PoseStack();
	private final MultiBufferSource.BufferSource bufferSource;
	// {left, top, right, bottom}, innermost last
	private final Deque<int[]> scissorStack = new ArrayDeque<>();

	public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource)
	{
		this.bufferSource = bufferSource;
	}

	public PoseStack pose()
	{
		return this.pose;
	}

	public MultiBufferSource.BufferSource bufferSource()
	{
		return this.bufferSource;
	}

	public void flush()
	{
		this.bufferSource.endBatch();
	}

	/**
	 * Pushes the area, cut down to the area already in force.
	 */
	public void enableScissor(int minX, int minY, int maxX, int maxY)
	{
		int[] outer = this.scissorStack.peekLast();
		int[] area = outer == null ? new int[] { minX, minY, maxX, maxY } : new int[] { Math.max(minX, outer[0]), Math.max(minY, outer[1]), Math.min(maxX, outer[2]), Math.min(maxY, outer[3]) };
		// Only recorded for containsPointInScissor; Minecraft also clips rendering to the area
		// through RenderSystem's scissor.
		this.scissorStack.addLast(area);
	}

	public void disableScissor()
	{
		if (this.scissorStack.pollLast() == null) throw new IllegalStateException("Scissor stack underflow");
	}

	public boolean containsPointInScissor(int x, int y)
	{
		int[] area = this.scissorStack.peekLast();
		return area == null || x >= area[0] && x < area[2] && y >= area[1] && y < area[3];
	}

	public void hLine(int minX, int maxX, int y, int color)
	{
	}

	public void vLine(int x, int minY, int maxY, int color)
	{
	}

	public void fill(int minX, int minY, int maxX, int maxY, int color)
	{
	}

	public void blit(ResourceLocation atlas, int x, int y, int uOffset, int vOffset, int width, int height)
	{
	}

	public void blit(ResourceLocation atlas, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight)
	{
	}

	public int drawString(Font font, String text, int x, int y, int color)
	{
		return this.drawString(font, text, x, y, color, true);
	}

	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow)
	{
		return this.drawString(font, text, (float)x, (float)y, color, dropShadow);
	}

	public int drawString(Font font, String text, float x, float y, int color, boolean dropShadow)
	{
		return text == null ? 0 : font.drawInBatch(text, x, y, color, dropShadow, this.pose.last().pose(), this.bufferSource, Font.DisplayMode.NORMAL, 0, LightTexture.FULL_BRIGHT);
	}

	public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow)
	{
		return this.drawString(font, text.getString(), x, y, color, dropShadow);
	}

	public void drawCenteredString(Font font, String text, int x, int y, int color)
	{
		this.drawString(font, text, x - font.width(text) / 2, y, color);
	}

	public void drawCenteredString(Font font, Component text, int x, int y, int color)
	{
		this.drawCenteredString(font, text.getString(), x, y, color);
	}

	public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y)
	{
	}

	public void renderTooltip(Font font, Component text, int x, int y)
	{
	}

	public void renderTooltip(Font font, ItemStack stack, int x, int y)
	{
	}
}
