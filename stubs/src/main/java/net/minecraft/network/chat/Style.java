// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.Style): plain, only what the mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Colour and the format flags. */
public final class Style
{
	public static final Style EMPTY = new Style(null, null, null, null, null);
	private final Integer color;
	private final Boolean bold;
	private final Boolean italic;
	private final Boolean underlined;
	private final Boolean strikethrough;

	private Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough)
	{ this.color = color; this.bold = bold; this.italic = italic; this.underlined = underlined; this.strikethrough = strikethrough; }

	public Integer getColor() { return this.color; }
	public boolean isBold() { return Boolean.TRUE.equals(this.bold); }
	public boolean isItalic() { return Boolean.TRUE.equals(this.italic); }
	public boolean isUnderlined() { return Boolean.TRUE.equals(this.underlined); }
	public boolean isStrikethrough() { return Boolean.TRUE.equals(this.strikethrough); }
	public Style withColor(ChatFormatting f) { return f == null ? this.withColor((Integer) null) : this.withColor(f.getColor()); }
	public Style withColor(Integer rgb) { return new Style(rgb, this.bold, this.italic, this.underlined, this.strikethrough); }
	public Style withBold(Boolean v) { return new Style(this.color, v, this.italic, this.underlined, this.strikethrough); }
	public Style withItalic(Boolean v) { return new Style(this.color, this.bold, v, this.underlined, this.strikethrough); }
	public Style withUnderlined(Boolean v) { return new Style(this.color, this.bold, this.italic, v, this.strikethrough); }
	public Style withStrikethrough(Boolean v) { return new Style(this.color, this.bold, this.italic, this.underlined, v); }
	public Style applyFormat(ChatFormatting f)
	{
		return switch (f) { case BOLD -> this.withBold(true); case ITALIC -> this.withItalic(true); case UNDERLINE -> this.withUnderlined(true); case STRIKETHROUGH -> this.withStrikethrough(true); case RESET -> EMPTY; default -> f.isColor() ? this.withColor(f) : this; };
	}

	@Override public boolean equals(Object o) { return o instanceof Style s && java.util.Objects.equals(s.color, this.color) && java.util.Objects.equals(s.bold, this.bold) && java.util.Objects.equals(s.italic, this.italic) && java.util.Objects.equals(s.underlined, this.underlined) && java.util.Objects.equals(s.strikethrough, this.strikethrough); }
	@Override public int hashCode() { return java.util.Objects.hash(this.color, this.bold, this.italic, this.underlined, this.strikethrough); }
	@Override public String toString() { return "Style{color=" + this.color + ", bold=" + this.bold + ", italic=" + this.italic + "}"; }
}
