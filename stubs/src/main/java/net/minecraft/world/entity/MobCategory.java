// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.MobCategory): plain, only what the mod calls.
package net.minecraft.world.entity;

public enum MobCategory
{
	MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC
}
