// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.player.Abilities): plain, only what the mod calls.
package net.minecraft.world.entity.player;

public class Abilities
{
	public boolean flying;
	public boolean instabuild;
}
