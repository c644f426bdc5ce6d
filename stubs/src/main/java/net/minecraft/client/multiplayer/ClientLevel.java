// Stand-in for Minecraft 1.21.1 (net.minecraft.client.multiplayer.ClientLevel): the client's view of the world, joining the server level's storage.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level
{
	/**
	 * Sees the same blocks, block entities and entities as the server level; only isClientSide
	 * differs.
	 */
	public ClientLevel(Level serverLevel)
	{
		super(true, serverLevel);
	}
}
