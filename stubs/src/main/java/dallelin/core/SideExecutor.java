// Replacement for dallelin.core (the author's core library, not served anywhere): runs code only on the physical client.
package dallelin.core;

import java.util.function.Supplier;

import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.util.thread.EffectiveSide;

public final class SideExecutor
{
	private SideExecutor() {}

	/**
	 * The outer supplier keeps client classes unloaded on a dedicated server; the inner runnable
	 * runs at once on a physical client, whatever the logical side.
	 */
	public static void runOnClient(Supplier<Runnable> task)
	{
		if (FMLEnvironment.dist.isClient()) task.get().run();
	}

	/**
	 * True on the server thread, for code that has no level to ask.
	 */
	public static boolean isLogicalServer()
	{
		return EffectiveSide.get().isServer();
	}
}
