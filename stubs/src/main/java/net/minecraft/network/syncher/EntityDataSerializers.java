// Stand-in for Minecraft 1.21.1 (net.minecraft.network.syncher.EntityDataSerializers): plain, only what the mod calls.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers
{
	public static final EntityDataSerializer<Byte> BYTE = EntityDataSerializer.forValueType(ByteBufCodecs.BYTE);
	public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.forValueType(ByteBufCodecs.VAR_INT);
	public static final EntityDataSerializer<Optional<Component>> OPTIONAL_COMPONENT = EntityDataSerializer.forValueType(ComponentSerialization.OPTIONAL_STREAM_CODEC);
	/**
	 * Minecraft's version copies the stack when a value is packed; this one is a plain value type
	 * with no copy.
	 */
	public static final EntityDataSerializer<ItemStack> ITEM_STACK = EntityDataSerializer.forValueType(ItemStack.OPTIONAL_STREAM_CODEC);
	public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = EntityDataSerializer.forValueType(ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC));
}
