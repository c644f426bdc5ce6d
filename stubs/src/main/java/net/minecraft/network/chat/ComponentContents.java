// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.ComponentContents): plain, only what the mod calls.
package net.minecraft.network.chat;

public interface ComponentContents
{
	/** This content as plain text. */
	String text();
}
