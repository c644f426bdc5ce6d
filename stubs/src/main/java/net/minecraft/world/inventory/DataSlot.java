// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.DataSlot): plain, only what the mod calls.
package net.minecraft.world.inventory;

/** One synced int of a menu. */
public abstract class DataSlot
{

	public abstract int get();
	public abstract void set(int value);

	public static DataSlot standalone()
	{ return new DataSlot() { private int value; @Override public int get() { return this.value; } @Override public void set(int v) { this.value = v; } }; }

}
