// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.block.model.BlockElementFace): a face's cull side, tint and texture variable (no UVs).
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public record BlockElementFace(Direction cullForDirection, int tintIndex, String texture)
{
}
