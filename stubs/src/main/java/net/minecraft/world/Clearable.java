// Stand-in for Minecraft 1.21.1 (net.minecraft.world.Clearable): plain, only what the mod calls.
package net.minecraft.world;

public interface Clearable
{
	void clearContent();

}
