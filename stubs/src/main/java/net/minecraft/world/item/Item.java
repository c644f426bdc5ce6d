// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.Item): plain, only what the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike
{
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	private final DataComponentMap components;
	private String descriptionId;

	public Item(Item.Properties properties) { this.components = properties.components.build(); }

	public static Item byBlock(Block block) { Items.AIR.getClass(); return BY_BLOCK.getOrDefault(block, Items.AIR); }
	public static int getId(Item item) { return item == null ? 0 : BuiltInRegistries.ITEM.getId(item); }
	public static Item byId(int id) { return BuiltInRegistries.ITEM.byId(id); }

	public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
	public DataComponentMap components() { return this.components; }
	public int getDefaultMaxStackSize() { return this.components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
	@Override public Item asItem() { return this; }

	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}
	/**
	 * These are fixed values here (no bar, full width, white); the game derives all three from the
	 * stack's damage.
	 */
	public boolean isBarVisible(ItemStack stack) { return false; }
	public int getBarWidth(ItemStack stack) { return 13; }
	public int getBarColor(ItemStack stack) { return 0xFFFFFF; }
	public void verifyComponentsAfterLoad(ItemStack stack) {}

	protected String getOrCreateDescriptionId()
	{
		if (this.descriptionId == null) this.descriptionId = BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item");
		return this.descriptionId;
	}
	public String getDescriptionId() { return this.getOrCreateDescriptionId(); }
	public String getDescriptionId(ItemStack stack) { return this.getDescriptionId(); }
	public Component getName(ItemStack stack) { Component n = stack.get(DataComponents.ITEM_NAME); return n != null ? n : Component.translatable(this.getDescriptionId(stack)); }

	// NeoForge IItemExtension
	public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) { return false; }
	public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }

	@Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

	public static class Properties
	{
		/**
		 * Only a maximum stack size of 64 is set by default; the game's defaults also include
		 * rarity, lore, enchantments, repair cost and attribute modifiers.
		 */
		final DataComponentMap.Builder components = Util.make(DataComponentMap.builder(), b -> b.set(DataComponents.MAX_STACK_SIZE, 64));

		public <T> Item.Properties component(DataComponentType<T> type, T value) { this.components.set(type, value); return this; }
		public Item.Properties stacksTo(int max) { return this.component(DataComponents.MAX_STACK_SIZE, max); }
		/**
		 * No component is added here; the game sets the fire-resistant component.
		 */
		public Item.Properties fireResistant() { return this; }
	}

	public interface TooltipContext
	{
		TooltipContext EMPTY = () -> null;

		HolderLookup.Provider registries();
	}
}
