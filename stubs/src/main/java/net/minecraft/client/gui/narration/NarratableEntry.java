// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.narration.NarratableEntry): narration is not done.
package net.minecraft.client.gui.narration;

public interface NarratableEntry
{
}
