/*
 * Registers client-side rendering pieces on the mod event bus: custom geometry loaders under the
 * multistorage namespace, color handlers for the entries queued in COLORIZE, and block entity and
 * entity renderers. COLORIZE and OVERRIDES are shared static lists that must be filled before the
 * matching events fire or setupLater runs. setupLater turns each queued OVERRIDES triple into an
 * item property registration and then empties the list.
 */
package dallelin.multistorage.client.render;

import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

import org.apache.commons.lang3.tuple.Triple;

import dallelin.core.client.ColorHandler;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.model.ModelChameleon;
import dallelin.multistorage.client.model.ModelJunkbox;
import dallelin.multistorage.client.model.ModelQueue;
import dallelin.multistorage.client.model.ModelStacking;
import dallelin.multistorage.client.model.ModelVisualizer;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value= Dist.CLIENT, modid="multistorage", bus=Mod.EventBusSubscriber.Bus.MOD)
public class RenderRegistry
{
	/**
	 * Mixes Blocks and Items; a Block gets both a block and an item color handler, an Item only an
	 * item one, and any other object is ignored by both handlers.
	 */
	public static List<Object> COLORIZE = new java.util.ArrayList();

	@SuppressWarnings("unchecked")
	public static List<Triple<Item, String, ItemPropertyFunction>> OVERRIDES = new java.util.ArrayList();
	
	@SubscribeEvent
	public static void modelRegistryEvent(ModelEvent.RegisterGeometryLoaders event)
	{
		event.register(new ResourceLocation("multistorage", "chameleon"), ModelChameleon.INSTANCE);
		event.register(new ResourceLocation("multistorage", "junkbox"), ModelJunkbox.INSTANCE);
		event.register(new ResourceLocation("multistorage", "queue"), ModelQueue.INSTANCE);
		event.register(new ResourceLocation("multistorage", "stacking"), ModelStacking.INSTANCE);
		event.register(new ResourceLocation("multistorage", "visualizer"), ModelVisualizer.INSTANCE);
	}
	
	@SubscribeEvent
	public static void blockColorHandlerEvent(RegisterColorHandlersEvent.Block event)
	{
		for (Object object : COLORIZE)
		{
			// Items queued in COLORIZE are skipped here because only blocks take a block color
			// handler.
			if (object instanceof Block theBlock)
			{
				event.register(ColorHandler.BlockColor.INSTANCE, theBlock);
			}
		}
	}
	
	@SubscribeEvent
	public static void itemColorHandlerEvent(RegisterColorHandlersEvent.Item event)
	{
		for (Object object : COLORIZE)
		{
			if (object instanceof Block theBlock)
			{
				// A queued block is colored in item form through the item that Item.byBlock maps
				// it to.
				event.register(ColorHandler.ItemColor.INSTANCE, Item.byBlock(theBlock));
			}
			else if (object instanceof Item theItem)
			{
				event.register(ColorHandler.ItemColor.INSTANCE, theItem);
			}
		}
	}
	
	@SubscribeEvent
	public static void entityRenderersEvent(EntityRenderersEvent.RegisterRenderers event)
	{
		// Each provider ignores its context and builds a new renderer whenever the renderers are
		// created.
		event.registerBlockEntityRenderer(Roster.Tiles.CHAMELEON.get(), (c) -> new RenderChameleon());
		event.registerBlockEntityRenderer(Roster.Tiles.JUNKBOX.get(), (c) -> new RenderJunkbox());
		event.registerBlockEntityRenderer(Roster.Tiles.QUEUE.get(), (c) -> new RenderUpgradeable<>());
		event.registerBlockEntityRenderer(Roster.Tiles.STACKING.get(), (c) -> new RenderStacking());
		event.registerBlockEntityRenderer(Roster.Tiles.VISUALIZER.get(), (c) -> new RenderVisualizer());
		// The entity renderer passes a shared INSTANCE as its provider rather than a lambda.
		event.registerEntityRenderer(Roster.Entities.MULTI_ITEM.get(), RenderMultiStackBundle.INSTANCE);
	}
	
	public static void setupNow()
	{
	}
	
	public static void setupLater()
	{
		for (var data : OVERRIDES)
		{
			ItemProperties.register(data.getLeft(), new ResourceLocation(data.getMiddle()), data.getRight());
		}
		
		// Clearing after registration means a second call registers nothing, and entries queued
		// later need another call.
		OVERRIDES.clear();
	}
}
