// Stand-in for Minecraft 1.21.1 (net.minecraft.core.component.DataComponents): plain, only what the mod calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents
{
	public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", b -> b.persistent(CustomData.CODEC));
	/**
	 * Minecraft syncs this as a VarInt.
	 */
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", b -> b.persistent(Codec.intRange(1, 99)));
	/**
	 * Minecraft persists both names through ComponentSerialization.FLAT_CODEC, a JSON string; this
	 * stub uses CODEC.
	 */
	public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", b -> b.persistent(ComponentSerialization.CODEC));
	public static final DataComponentType<Component> ITEM_NAME = register("item_name", b -> b.persistent(ComponentSerialization.CODEC));
	public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = register("block_entity_data", b -> b.persistent(CustomData.CODEC));

	private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> op)
	{ return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, op.apply(DataComponentType.builder()).build()); }
}
