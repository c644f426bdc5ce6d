// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.entity.player.PlayerEvent): plain, only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event
{
	private final Player player;

	protected PlayerEvent(Player player) { this.player = player; }

	public Player getEntity() { return this.player; }
}
