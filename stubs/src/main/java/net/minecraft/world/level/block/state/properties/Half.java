// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.state.properties.Half): plain, only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum Half implements StringRepresentable
{
	TOP("top"), BOTTOM("bottom");

	private final String name;
	Half(String name) { this.name = name; }
	@Override public String toString() { return this.name; }
	@Override public String getSerializedName() { return this.name; }
}
