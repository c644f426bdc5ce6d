// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.common.UsernameCache): plain, only what the mod calls.
package net.neoforged.neoforge.common;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Names of players seen so far (a player is seen when it joins). */
public final class UsernameCache
{
	private static final Map<UUID, String> MAP = new ConcurrentHashMap<>();

	public static void setUsername(UUID uuid, String username) { MAP.put(uuid, username); }
	public static String getLastKnownUsername(UUID uuid) { return MAP.get(uuid); }
}
