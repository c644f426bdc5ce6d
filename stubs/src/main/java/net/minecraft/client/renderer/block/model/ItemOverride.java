// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.block.model.ItemOverride): named in signatures only.
package net.minecraft.client.renderer.block.model;

public class ItemOverride
{
}
