// Stand-in for Minecraft 1.21.1 (net.minecraft.world.Nameable): plain, only what the mod calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable
{
	Component getName();
	default boolean hasCustomName() { return this.getCustomName() != null; }
	default Component getDisplayName() { return this.getName(); }
	default Component getCustomName() { return null; }
}
