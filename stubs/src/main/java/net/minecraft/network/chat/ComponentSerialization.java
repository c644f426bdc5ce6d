// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.ComponentSerialization): plain, only what the mod calls.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Optional;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization
{
	/**
	 * This CODEC yields one JSON string, while Minecraft's yields structured data.
	 */
	public static final Codec<Component> CODEC = Codec.STRING.comapFlatMap(s -> { try { return DataResult.success(Component.Serializer.fromJson(s, null)); } catch (RuntimeException e) { return DataResult.error(e::getMessage); } }, c -> Component.Serializer.toJson(c, null));
	/**
	 * The wire form here is JSON text, while Minecraft sends components as NBT.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.<Component>map(s -> Component.Serializer.fromJson(s, null), c -> Component.Serializer.toJson(c, null)).cast();
	public static final StreamCodec<RegistryFriendlyByteBuf, Optional<Component>> OPTIONAL_STREAM_CODEC = ByteBufCodecs.optional(STREAM_CODEC);
}
