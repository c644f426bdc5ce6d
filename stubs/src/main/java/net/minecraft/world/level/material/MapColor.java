// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.material.MapColor): plain, only what the mod calls.
package net.minecraft.world.level.material;

public class MapColor
{
	public static final MapColor NONE = new MapColor(0, 0), STONE = new MapColor(11, 0x707070), WOOD = new MapColor(13, 0x8F7748), METAL = new MapColor(6, 0xA7A7A7), GOLD = new MapColor(30, 0xFAEE4D), GRASS = new MapColor(1, 0x7FB238), DIRT = new MapColor(10, 0x976D4D);
	public final int id;
	public final int col;

	private MapColor(int id, int col) { this.id = id; this.col = col; }
}
