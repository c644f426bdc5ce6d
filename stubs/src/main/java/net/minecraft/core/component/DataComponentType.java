// Stand-in for Minecraft 1.21.1 (net.minecraft.core.component.DataComponentType): plain, only what the mod calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T>
{
	Codec<T> codec();
	StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

	default Codec<T> codecOrThrow() { Codec<T> c = this.codec(); if (c == null) throw new IllegalStateException(this + " is not a persistent component"); return c; }
	default boolean isTransient() { return this.codec() == null; }

	static <T> Builder<T> builder() { return new Builder<>(); }

	class Builder<T>
	{
		private Codec<T> codec;
		private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

		public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
		/**
		 * With no persistent codec, this stub builds a type whose stream codec is null;
		 * Minecraft's build throws when neither codec is set.
		 */
		public DataComponentType<T> build()
		{
			// Without a stream codec the stand-in syncs through the persistent codec.
			StreamCodec<? super RegistryFriendlyByteBuf, T> sc = this.streamCodec != null ? this.streamCodec : this.codec != null ? ByteBufCodecs.fromCodecWithRegistries(this.codec) : null;
			return new Simple<>(this.codec, sc);
		}
	}

	record Simple<T>(Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) implements DataComponentType<T>
	{
		@Override public boolean equals(Object o) { return this == o; }
		@Override public int hashCode() { return System.identityHashCode(this); }
		@Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
	}
}
