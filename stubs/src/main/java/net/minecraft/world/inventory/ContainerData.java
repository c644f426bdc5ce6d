// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.ContainerData): plain, only what the mod calls.
package net.minecraft.world.inventory;

public interface ContainerData
{
	int get(int index);
	void set(int index, int value);
	int getCount();
}
