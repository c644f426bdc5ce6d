/*
 * Registers the mod's own creative tab and adds the wrench to the vanilla tools tab. The deferred
 * register is bound to the mod bus, then given one "default" tab whose icon comes from the
 * stacking item and whose contents are gathered from the fields of Roster.Items. A listener on
 * tab-building events puts a wrench stack into Tools and Utilities.
 */
package dallelin.multistorage;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

import dallelin.core.common.setup.CreativeTabHelper;

final class CreativeTabs extends CreativeTabHelper
{
	private static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MultiStorage.MOD_ID);

	static void init(final IEventBus eventBus)
	{
		REGISTRY.register(eventBus);
		// The supplier runs only when the registry fires, so the Roster items exist by the time
		// the tab is created.
		REGISTRY.register("default", () -> create
		(
			MultiStorage.MOD_ID,
			() -> getIcon(Roster.Items.STACKING),
			(context, entries) -> addItemsFrom(entries, context, Roster.Items.class)
		));
		eventBus.addListener(CreativeTabs::addItemsToTabs);
	}

	private static void addItemsToTabs(final BuildCreativeModeTabContentsEvent event)
	{
		// Only Tools and Utilities receives an extra item; every other vanilla tab is left
		// unchanged.
		if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) { event.accept(new ItemStack(Roster.Items.WRENCH.get())); return; }
	}
}
