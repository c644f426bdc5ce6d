// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.material.Fluid): plain, only what the mod calls.
package net.minecraft.world.level.material;

public class Fluid
{
}
