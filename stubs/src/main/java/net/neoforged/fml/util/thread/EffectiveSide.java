// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.util.thread.EffectiveSide): plain, only what the mod calls.
package net.neoforged.fml.util.thread;

import java.util.function.Supplier;
import net.neoforged.fml.LogicalSide;

/**
 * The logical side of the running code. One thread plays both sides here, so the server's work
 * (level ticks, player actions, payloads to the server, loading the world) runs as the server
 * through runAs; anything else is the client.
 */
public class EffectiveSide
{
	private static final ThreadLocal<LogicalSide> SIDE = ThreadLocal.withInitial(() -> LogicalSide.CLIENT);

	public static LogicalSide get() { return SIDE.get(); }

	/** Runs work as the given side, then goes back to the caller's. */
	public static <T> T runAs(LogicalSide side, Supplier<T> work)
	{
		LogicalSide caller = SIDE.get();
		SIDE.set(side);
		try { return work.get(); }
		finally { SIDE.set(caller); }
	}
}
