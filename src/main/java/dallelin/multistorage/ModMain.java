/*
 * Mod entry point: the constructor wires registration, config loading, networking and
 * mod-integration setup onto the mod bus and registers a game-bus event relay. It then fills the
 * MultiStorage hooks with NeoForge implementations, so block-capability lookups and snapshot
 * control go through NeoForge's capability system. EventRelay forwards server-stop, tag-update and
 * block-click events to the inherited EventHandler methods, translating their results into event
 * cancellation.
 */
package dallelin.multistorage;

import java.util.Objects;

import net.minecraft.world.InteractionResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.items.IItemHandler;

import dallelin.multistorage.common.EventHandler;
import dallelin.multistorage.common.inventory.NeoForgeInventory;
import dallelin.multistorage.modintegration.ModIntegration;
import dallelin.multistorage.network.NetworkHandler;

@Mod(MultiStorage.MOD_ID)
public final class ModMain
{
	public ModMain(final ModContainer modContainer, final IEventBus modEventBus)
	{
		new Registration(modEventBus);
		new ConfigLoader(modContainer, modEventBus);
		modEventBus.addListener(NetworkHandler::initialise);
		// Mod integrations start during the inter-mod enqueue phase rather than in the
		// constructor.
		modEventBus.addListener(InterModEnqueueEvent.class, event -> ModIntegration.INSTANCE.init());
		NeoForge.EVENT_BUS.register(new EventRelay());
		// Any exception, including a null level caught by requireNonNull, is swallowed, so a block
		// entity without a level leaves capabilities unchanged.
		MultiStorage.CAPABILITY_DEVALID_INATOR = tile ->
		{
			try { Objects.requireNonNull(tile.getLevel()).invalidateCapabilities(tile.getBlockPos()); }
			catch (Exception e) {}
		};
		MultiStorage.STOP_SNAPSHOTS = world -> world.captureBlockSnapshots = false;
		// Asks with a null side, so a handler exposed on any face counts; the side argument is not
		// used here, unlike in INVENTORY_WRAPPER below.
		MultiStorage.INVENTORY_CHECKER = (world, pos, side) -> world != null && pos != null && world.getCapability(Capabilities.ItemHandler.BLOCK, pos, null) != null;
		MultiStorage.INVENTORY_WRAPPER = (world, pos, side) ->
		{
			if (world == null || pos == null) return null;
			IItemHandler handler = world.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
			if (handler == null) return null;
			// Each call wraps the handler found for that exact side in a new NeoForgeInventory.
			return new NeoForgeInventory(handler);
		};
	}

	private static class EventRelay extends EventHandler
	{
		/**
		 * After a stop, Configs.processTagLists does nothing until the flag is set true again.
		 */
		@SubscribeEvent public void serverStoppedEvent(final ServerStoppedEvent event) { Configs.CAN_PROCESS_TAGS = false; }
		@SubscribeEvent public void tagsUpdatedEvent(final TagsUpdatedEvent event) { onTagsUpdated(); }
		/**
		 * The click handlers cancel the interaction when they take it. Only a left click's START
		 * counts, not the client's hold that follows every tick.
		 */
		@SubscribeEvent public void rightClickBlock(final PlayerInteractEvent.RightClickBlock event)
		{
			InteractionResult result = playerRightClickBlock(event.getEntity(), event.getLevel(), event.getHand(), event.getHitVec());
			if (result != InteractionResult.PASS) { event.setCanceled(true); event.setCancellationResult(result); }
		}
		@SubscribeEvent public void leftClickBlock(final PlayerInteractEvent.LeftClickBlock event)
		{
			if (event.getAction() == PlayerInteractEvent.LeftClickBlock.Action.START && playerLeftClickBlock(event.getEntity(), event.getLevel(), event.getHand(), event.getPos(), event.getFace()) != InteractionResult.PASS) event.setCanceled(true);
		}
	}
}
