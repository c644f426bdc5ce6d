// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.LevelRenderer): named by the highlight event.
package net.minecraft.client.renderer;

public class LevelRenderer
{
}
