/*
 * Holds a pair of item stacks, one for the edge and one for the body, with default pairs and a
 * codec that falls back to the defaults when a field is missing. Equality and hashing use item and
 * components only, so stack counts never affect them.
 */
package dallelin.multistorage.common.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public record TextureDual(ItemStack edge, ItemStack body)
{
	public final static ItemStack DEFAULT_STACK_EDGE = new ItemStack(Blocks.CHISELED_STONE_BRICKS);
	public final static ItemStack DEFAULT_STACK_BODY = new ItemStack(Blocks.SPRUCE_PLANKS);
	
	public final static String DEFAULT_TEXTURE_EDGE = "minecraft:block/stone";
	public final static String DEFAULT_TEXTURE_BODY = "minecraft:block/oak_log";
	
	/**
	 * Maps an empty-map encoding to ItemStack.EMPTY and back, so an empty side round-trips as an
	 * empty map rather than being rejected by the single-item codec.
	 */
	private final static Codec<ItemStack> OPTIONAL_SINGLE_ITEM_CODEC = ExtraCodecs.optionalEmptyMap(ItemStack.SINGLE_ITEM_CODEC).xmap(optItm -> optItm.orElse(ItemStack.EMPTY), stk -> stk.isEmpty() ? Optional.empty() : Optional.of(stk));
	public final static Codec<TextureDual> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			OPTIONAL_SINGLE_ITEM_CODEC.optionalFieldOf("edge", DEFAULT_STACK_EDGE).forGetter(TextureDual::edge)
			,OPTIONAL_SINGLE_ITEM_CODEC.optionalFieldOf("body", DEFAULT_STACK_BODY).forGetter(TextureDual::body)
			).apply(instance, TextureDual::new));
	
	public final static TextureDual DEFAULT = new TextureDual(DEFAULT_STACK_EDGE, DEFAULT_STACK_BODY);
	public final static TextureDual EMPTY = new TextureDual(ItemStack.EMPTY, ItemStack.EMPTY);
	
	public final static TextureDual DEV_TEST_1 = new TextureDual(new ItemStack(Blocks.GRASS_BLOCK), new ItemStack(Blocks.LIGHT_BLUE_STAINED_GLASS));
	public final static TextureDual DEV_TEST_2 = new TextureDual(new ItemStack(Blocks.LIGHT_BLUE_STAINED_GLASS), new ItemStack(Blocks.GRASS_BLOCK));
	
	@Override
	public boolean equals(final Object obj)
	{
		// Two pairs that differ only in stack sizes compare equal, which keeps this consistent
		// with hashCode below.
		return obj instanceof TextureDual comp ? (ItemStack.isSameItemSameComponents(this.edge, comp.edge)) && (ItemStack.isSameItemSameComponents(this.body, comp.body)) : false;
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(ItemStack.hashItemAndComponents(this.edge), ItemStack.hashItemAndComponents(this.body));
	}
	
	public boolean isEmpty()
	{
		// True only when both sides are empty, so EMPTY qualifies and a pair with one filled side
		// does not.
		return this.edge.isEmpty() && this.body.isEmpty();
	}
}
