// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.network.handling.IPayloadContext): plain, only what the mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext
{
	Player player();

	/** Runs at once: the stand-in's game has one thread. */
	default CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
}
