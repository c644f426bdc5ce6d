// Stand-in for Minecraft 1.21.1 (net.minecraft.core.Position): plain, only what the mod calls.
package net.minecraft.core;

public interface Position
{
	double x();
	double y();
	double z();
}
