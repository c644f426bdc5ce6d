// Stand-in for Minecraft 1.21.1 (net.minecraft.util.StringRepresentable): plain, only what the mod calls.
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable
{
	String getSerializedName();

	static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromValues(Supplier<E[]> values) { return new EnumCodec<>(values.get()); }

	/** Writes the serialized name; reads it back. */
	class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E>
	{
		private final E[] values;

		public EnumCodec(E[] values) { this.values = values; }

		public E byName(String name) { return Arrays.stream(this.values).filter(e -> e.getSerializedName().equals(name)).findFirst().orElse(null); }
		/**
		 * Writes the name even for ops that compress maps, where Minecraft's codec writes the
		 * ordinal.
		 */
		@Override public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createString(input.getSerializedName())); }
		@Override public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input)
		{
			return ops.getStringValue(input).flatMap(s -> { E e = this.byName(s); return e != null ? DataResult.success(Pair.of(e, ops.empty())) : DataResult.error(() -> "Unknown element name: " + s); });
		}
	}
}
