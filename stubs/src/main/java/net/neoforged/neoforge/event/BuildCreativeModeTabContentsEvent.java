// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent): plain, only what the mod calls.
package net.neoforged.neoforge.event;

import java.util.function.Consumer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Lets mods add entries to a tab after its own generator ran. */
public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output
{
	private final CreativeModeTab tab;
	private final ResourceKey<CreativeModeTab> tabKey;
	private final CreativeModeTab.ItemDisplayParameters parameters;
	private final Consumer<ItemStack> entries;

	public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey, CreativeModeTab.ItemDisplayParameters parameters, Consumer<ItemStack> entries)
	{ this.tab = tab; this.tabKey = tabKey; this.parameters = parameters; this.entries = entries; }

	public ResourceKey<CreativeModeTab> getTabKey() { return this.tabKey; }
	public boolean hasPermissions() { return this.parameters.hasPermissions(); }
	@Override public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility)
	{
		if (stack.getCount() != 1) throw new IllegalArgumentException("The stack count must be 1");
		this.entries.accept(stack);
	}
}
