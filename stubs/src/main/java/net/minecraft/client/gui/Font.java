// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.Font): widths from a fixed per-glyph table (vanilla's default font advances); draws nothing.
package net.minecraft.client.gui;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;

public class Font
{
	private static int advance(char c)
	{
		switch (c)
		{
			case '!': case ',': case '.': case ':': case ';': case '|': case 'i': case '\'':
				return 2;
			case 'l': case '`':
				return 3;
			case ' ': case 'I': case 't': case '[': case ']':
				return 4;
			case '"': case '(': case ')': case '*': case '<': case '>': case 'f': case 'k': case '{': case '}':
				return 5;
			case '@': case '~':
				return 7;
			default:
				return 6;
		}
	}

	/**
	 * Section-sign codes take no width; bold (§l, until §r) adds one per glyph.
	 */
	public int width(String text)
	{
		return text == null ? 0 : this.widthUpTo(text, Integer.MAX_VALUE)[1];
	}

	public String plainSubstrByWidth(String text, int maxWidth)
	{
		return text.substring(0, this.widthUpTo(text, maxWidth)[0]);
	}

	// {characters that fit, their width}
	private int[] widthUpTo(String text, int maxWidth)
	{
		int width = 0;
		boolean bold = false;

		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			// A trailing section sign is measured as a 6-wide glyph here; Minecraft's decomposer
			// stops at it and counts nothing.
			if (c == '\u00a7' && i + 1 < text.length())
			{
				char code = Character.toLowerCase(text.charAt(++i));
				if (code == 'l') bold = true;
				else if (code == 'r' || "0123456789abcdef".indexOf(code) >= 0) bold = false;
				continue;
			}

			int w = advance(c) + (bold ? 1 : 0);
			if (width + w > maxWidth) return new int[] { i, width };
			width += w;
		}

		return new int[] { text.length(), width };
	}

	public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource bufferSource, DisplayMode mode, int backgroundColor, int packedLight)
	{
		return (int)x + this.width(text) + (dropShadow ? 1 : 0);
	}

	public enum DisplayMode
	{
		NORMAL, SEE_THROUGH, POLYGON_OFFSET
	}
}
