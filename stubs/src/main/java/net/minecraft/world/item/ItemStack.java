// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.ItemStack): plain, only what the mod calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;

public final class ItemStack implements DataComponentHolder
{
	private static final Codec<Item> ITEM_NON_AIR_CODEC = BuiltInRegistries.ITEM.byNameCodec().validate(i -> i == Items.AIR ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(i));
	public static final Codec<ItemStack> CODEC = Codec.lazyInitialized(() -> RecordCodecBuilder.create(i -> i.group(
		ITEM_NON_AIR_CODEC.fieldOf("id").forGetter(ItemStack::getItem),
		Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
		DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStack::getComponentsPatch)
	).apply(i, (item, count, patch) -> new ItemStack(item.builtInRegistryHolder(), count, patch))));
	public static final Codec<ItemStack> SINGLE_ITEM_CODEC = Codec.lazyInitialized(() -> RecordCodecBuilder.create(i -> i.group(
		ITEM_NON_AIR_CODEC.fieldOf("id").forGetter(ItemStack::getItem),
		DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStack::getComponentsPatch)
	).apply(i, (item, patch) -> new ItemStack(item.builtInRegistryHolder(), 1, patch))));
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) ->
	{
		if (stack.isEmpty()) { FriendlyByteBuf.writeVarInt(buf, 0); return; }
		FriendlyByteBuf.writeVarInt(buf, stack.getCount());
		FriendlyByteBuf.writeVarInt(buf, Item.getId(stack.getItem()));
		DataComponentPatch.STREAM_CODEC.encode(buf, stack.getComponentsPatch());
	}, buf ->
	{
		int count = FriendlyByteBuf.readVarInt(buf);
		if (count <= 0) return ItemStack.EMPTY;
		Item item = Item.byId(FriendlyByteBuf.readVarInt(buf));
		return new ItemStack(item.builtInRegistryHolder(), count, DataComponentPatch.STREAM_CODEC.decode(buf));
	});
	public static final ItemStack EMPTY = new ItemStack((Void) null);

	private final Item item;
	private int count;
	private final PatchedDataComponentMap components;

	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new PatchedDataComponentMap(item.asItem().components())); }
	public ItemStack(Holder<Item> item, int count, DataComponentPatch patch) { this(item.value(), count, PatchedDataComponentMap.fromPatch(item.value().components(), patch)); item.value().verifyComponentsAfterLoad(this); }
	private ItemStack(Item item, int count, PatchedDataComponentMap components) { this.item = item; this.count = count; this.components = components; }
	private ItemStack(Void unused) { this.item = null; this.count = 0; this.components = new PatchedDataComponentMap(DataComponentMap.EMPTY); }

	public boolean isEmpty() { return this == EMPTY || this.item == null || this.item == Items.AIR || this.count <= 0; }
	public Item getItem() { return this.isEmpty() ? Items.AIR : this.item; }
	public Holder<Item> getItemHolder() { return this.getItem().builtInRegistryHolder(); }
	public int getCount() { return this.isEmpty() ? 0 : this.count; }
	public void setCount(int count) { this.count = count; }
	public void grow(int n) { this.setCount(this.getCount() + n); }
	public void shrink(int n) { this.grow(-n); }
	public void consume(int n, LivingEntity entity) { if (!(entity instanceof Player p && p.hasInfiniteMaterials())) this.shrink(n); }
	public int getMaxStackSize() { return this.getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
	public boolean isStackable() { return this.getMaxStackSize() > 1; }

	public ItemStack copy() { return this.isEmpty() ? EMPTY : new ItemStack(this.item, this.count, this.components.copy()); }
	public ItemStack copyWithCount(int count) { if (this.isEmpty()) return EMPTY; ItemStack c = this.copy(); c.setCount(count); return c; }
	public ItemStack split(int n) { int i = Math.min(n, this.getCount()); ItemStack c = this.copyWithCount(i); this.shrink(i); return c; }

	public boolean is(Item item) { return this.getItem() == item; }
	public boolean is(TagKey<Item> tag) { return this.getItemHolder().is(tag); }

	public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b)
	{
		if (!a.is(b.getItem())) return false;
		return a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components);
	}
	public static int hashItemAndComponents(ItemStack stack) { return stack == null ? 0 : 31 * (31 + stack.getItem().hashCode()) + stack.getComponents().hashCode(); }
	public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

	public DataComponentMap getPrototype() { return this.getItem().components(); }
	@Override public DataComponentMap getComponents() { return this.isEmpty() ? DataComponentMap.EMPTY : this.components; }
	public DataComponentPatch getComponentsPatch() { return this.isEmpty() ? DataComponentPatch.EMPTY : this.components.asPatch(); }
	public <T> T set(DataComponentType<? super T> type, T value) { return this.components.set(type, value); }
	public <T> T remove(DataComponentType<? extends T> type) { return this.components.remove(type); }

	public String getDescriptionId() { return this.getItem().getDescriptionId(this); }
	public Component getHoverName() { Component c = this.get(DataComponents.CUSTOM_NAME); return c != null ? c : this.getItem().getName(this); }
	/** What a hovered slot shows: the name, then the item's own lines. */
	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag)
	{
		// Only the name and the item's own lines are shown; the game also adds lore, enchantments,
		// attribute modifiers and, with advanced tooltips, the item id and durability.
		List<Component> lines = new ArrayList<>(List.of(this.getHoverName()));
		this.getItem().appendHoverText(this, context, lines, flag);
		return lines;
	}
	public boolean isBarVisible() { return this.getItem().isBarVisible(this); }
	public int getBarWidth() { return this.getItem().getBarWidth(this); }
	public int getBarColor() { return this.getItem().getBarColor(this); }

	/**
	 * The call goes straight to the item; the game first refuses adventure-mode players on blocks
	 * the stack may not be placed on, and awards the item-used stat on success.
	 */
	public InteractionResult useOn(UseOnContext context) { return this.getItem().useOn(context); }
	public InteractionResult onItemUseFirst(UseOnContext context) { return this.getItem().onItemUseFirst(this, context); }
	public boolean doesSneakBypassUse(LevelReader level, BlockPos pos, Player player) { return this.isEmpty() || this.getItem().doesSneakBypassUse(this, level, pos, player); }

	public Tag save(HolderLookup.Provider provider, Tag prefix)
	{
		if (this.isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
		return CODEC.encode(this, provider.createSerializationContext(NbtOps.INSTANCE), prefix).getOrThrow();
	}
	public Tag save(HolderLookup.Provider provider)
	{
		if (this.isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
		return CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), this).getOrThrow();
	}
	/**
	 * Decoding errors are dropped without a log; the game logs the invalid item before it returns
	 * the partial result.
	 */
	public static Optional<ItemStack> parse(HolderLookup.Provider provider, Tag tag) { return CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), tag).resultOrPartial(); }
	public static ItemStack parseOptional(HolderLookup.Provider provider, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(provider, tag).orElse(EMPTY); }

	@Override public String toString() { return this.getCount() + " " + this.getItem(); }
}
