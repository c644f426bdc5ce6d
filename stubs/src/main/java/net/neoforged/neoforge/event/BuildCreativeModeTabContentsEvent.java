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
	private final ResourceKey<CreativeModeTab> tabKey;
	private final Consumer<ItemStack> entries;

	public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, Consumer<ItemStack> entries) { this.tabKey = tabKey; this.entries = entries; }

	public ResourceKey<CreativeModeTab> getTabKey() { return this.tabKey; }
	@Override public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility)
	{
		if (stack.getCount() != 1) throw new IllegalArgumentException("The stack count must be 1");
		this.entries.accept(stack);
	}
}
