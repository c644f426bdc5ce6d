// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.state.properties.SlabType): plain, only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum SlabType implements StringRepresentable
{
	TOP("top"), BOTTOM("bottom"), DOUBLE("double");

	private final String name;
	SlabType(String name) { this.name = name; }
	@Override public String toString() { return this.name; }
	@Override public String getSerializedName() { return this.name; }
}
