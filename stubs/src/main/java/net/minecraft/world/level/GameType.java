// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.GameType): the game modes and the abilities each gives.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType
{
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

	public void updatePlayerAbilities(Abilities abilities)
	{
		abilities.instabuild = this == CREATIVE;
		abilities.flying = this == SPECTATOR || this == CREATIVE && abilities.flying;
	}
}
