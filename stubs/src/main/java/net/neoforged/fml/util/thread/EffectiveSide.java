// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.util.thread.EffectiveSide): plain, only what the mod calls.
package net.neoforged.fml.util.thread;

import net.neoforged.fml.LogicalSide;

/** The logical side of the running thread: the server thread by its name, anything else the client. */
public class EffectiveSide
{
	public static LogicalSide get() { return Thread.currentThread().getName().startsWith("Server thread") ? LogicalSide.SERVER : LogicalSide.CLIENT; }
}
