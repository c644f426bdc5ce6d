// Stand-in for Minecraft 1.21.1 (net.minecraft.network.syncher.EntityDataSerializer): plain, only what the mod calls.
package net.minecraft.network.syncher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface EntityDataSerializer<T>
{
	StreamCodec<? super RegistryFriendlyByteBuf, T> codec();
	default EntityDataAccessor<T> createAccessor(int id) { return new EntityDataAccessor<>(id, this); }

	static <T> EntityDataSerializer<T> forValueType(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) { return () -> codec; }
}
