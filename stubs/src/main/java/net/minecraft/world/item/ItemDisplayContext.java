// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.ItemDisplayContext): plain, only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.util.StringRepresentable;

public enum ItemDisplayContext implements StringRepresentable
{
	NONE("none"), THIRD_PERSON_LEFT_HAND("thirdperson_lefthand"), THIRD_PERSON_RIGHT_HAND("thirdperson_righthand"), FIRST_PERSON_LEFT_HAND("firstperson_lefthand"), FIRST_PERSON_RIGHT_HAND("firstperson_righthand"), HEAD("head"), GUI("gui"), GROUND("ground"), FIXED("fixed");

	private final String name;
	/**
	 * Only the name is kept; the game's constants also carry a numeric id.
	 */
	ItemDisplayContext(String name) { this.name = name; }
	@Override public String getSerializedName() { return this.name; }
}
