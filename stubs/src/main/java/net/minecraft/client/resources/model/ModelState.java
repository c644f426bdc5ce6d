// Stand-in for Minecraft 1.21.1 (net.minecraft.client.resources.model.ModelState): a model's placement; rotations are BlockModelRotation's.
package net.minecraft.client.resources.model;

public interface ModelState
{
}
