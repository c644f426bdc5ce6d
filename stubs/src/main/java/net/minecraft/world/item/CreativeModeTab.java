// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.CreativeModeTab): plain, only what the mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab
{
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ItemStack> displayItems = new ArrayList<>();

	CreativeModeTab(DisplayItemsGenerator generator) { this.displayItemsGenerator = generator; }

	public static Builder builder() { return new Builder(); }

	public Collection<ItemStack> getDisplayItems() { return this.displayItems; }

	/** Runs the tab's generator; the loader then adds what BuildCreativeModeTabContentsEvent listeners give (see the host). */
	public void buildContents(ItemDisplayParameters parameters)
	{
		this.displayItems.clear();
		// Every stack is kept whatever its visibility, and nothing is checked; the game splits
		// parent and search tabs and throws on a stack size other than one or on a duplicate.
		this.displayItemsGenerator.accept(parameters, (stack, visibility) -> this.displayItems.add(stack));
	}

	public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

	public record ItemDisplayParameters(boolean hasPermissions, HolderLookup.Provider holders) {}

	@FunctionalInterface
	public interface DisplayItemsGenerator
	{
		void accept(ItemDisplayParameters parameters, Output output);
	}

	@FunctionalInterface
	public interface Output
	{
		void accept(ItemStack stack, TabVisibility visibility);

		default void accept(ItemStack stack) { this.accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }
		default void accept(ItemLike item) { this.accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }
	}

	public static class Builder
	{
		private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};

		/** The title and icon are only drawn: not kept. */
		public Builder title(Component title) { return this; }
		public Builder icon(Supplier<ItemStack> icon) { return this; }
		public Builder displayItems(DisplayItemsGenerator generator) { this.displayItemsGenerator = generator; return this; }
		public CreativeModeTab build() { return new CreativeModeTab(this.displayItemsGenerator); }
	}
}
