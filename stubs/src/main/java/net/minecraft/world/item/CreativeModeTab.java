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
	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ItemStack> displayItems = new ArrayList<>();
	private ItemStack iconItemStack;

	CreativeModeTab(Component displayName, Supplier<ItemStack> icon, DisplayItemsGenerator generator) { this.displayName = displayName; this.iconGenerator = icon; this.displayItemsGenerator = generator; }

	public static Builder builder() { return new Builder(); }

	public Component getDisplayName() { return this.displayName; }
	public ItemStack getIconItem() { if (this.iconItemStack == null) this.iconItemStack = this.iconGenerator.get(); return this.iconItemStack; }
	public Collection<ItemStack> getDisplayItems() { return this.displayItems; }

	/** Runs the tab's generator; the loader then adds what BuildCreativeModeTabContentsEvent listeners give (see the host). */
	public void buildContents(ItemDisplayParameters parameters)
	{
		this.displayItems.clear();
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
		default void accept(ItemLike item, TabVisibility visibility) { this.accept(new ItemStack(item), visibility); }
		default void accept(ItemLike item) { this.accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }
	}

	public static class Builder
	{
		private Component displayName = Component.empty();
		private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
		private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};

		public Builder title(Component title) { this.displayName = title; return this; }
		public Builder icon(Supplier<ItemStack> icon) { this.iconGenerator = icon; return this; }
		public Builder displayItems(DisplayItemsGenerator generator) { this.displayItemsGenerator = generator; return this; }
		public CreativeModeTab build() { return new CreativeModeTab(this.displayName, this.iconGenerator, this.displayItemsGenerator); }
	}
}
