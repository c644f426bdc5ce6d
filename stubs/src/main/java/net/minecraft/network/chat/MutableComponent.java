// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.MutableComponent): plain, only what the mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component
{
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	public MutableComponent(ComponentContents contents, List<Component> siblings, Style style) { this.contents = contents; this.siblings.addAll(siblings); this.style = style; }

	public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents, List.of(), Style.EMPTY); }

	@Override public ComponentContents getContents() { return this.contents; }
	@Override public List<Component> getSiblings() { return this.siblings; }
	@Override public Style getStyle() { return this.style; }
	public MutableComponent setStyle(Style style) { this.style = style; return this; }
	public MutableComponent append(String text) { return this.append(Component.literal(text)); }
	public MutableComponent append(Component c) { this.siblings.add(c); return this; }
	public MutableComponent withStyle(ChatFormatting f) { this.style = this.style.applyFormat(f); return this; }

	@Override public boolean equals(Object o) { return o instanceof MutableComponent m && m.contents.equals(this.contents) && m.style.equals(this.style) && m.siblings.equals(this.siblings); }
	@Override public int hashCode() { return Objects.hash(this.contents, this.style, this.siblings); }
	@Override public String toString() { return "Component{" + this.contents + ", siblings=" + this.siblings + ", style=" + this.style + "}"; }
}
