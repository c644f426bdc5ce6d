// Replacement for dallelin.core (the author's core library, not served anywhere): player names by UUID.
package dallelin.core.common;

import java.util.UUID;

import net.neoforged.neoforge.common.UsernameCache;

public final class NameCache
{
	private NameCache() {}

	/**
	 * Never null: an unknown player reads as the UUID.
	 */
	public static String getLastKnownUsername(UUID uuid)
	{
		String name = UsernameCache.getLastKnownUsername(uuid);
		return name != null ? name : uuid.toString();
	}
}
