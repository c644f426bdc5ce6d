// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.contents.PlainTextContents): plain, only what the mod calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public interface PlainTextContents extends ComponentContents
{
	PlainTextContents EMPTY = new LiteralContents("");

	static PlainTextContents create(String text) { return text.isEmpty() ? EMPTY : new LiteralContents(text); }

	record LiteralContents(String text) implements PlainTextContents {}
}
