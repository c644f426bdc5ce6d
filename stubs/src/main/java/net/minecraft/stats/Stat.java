// Stand-in for Minecraft 1.21.1 (net.minecraft.stats.Stat): plain, only what the mod calls.
package net.minecraft.stats;

public class Stat<T>
{
	Stat() {}
}
