// Stand-in for Minecraft 1.21.1 (net.minecraft.util.ExtraCodecs): plain, only what the mod calls.
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Optional;

public final class ExtraCodecs
{
	/** An empty map stands for Optional.empty(). */
	public static <T> Codec<Optional<T>> optionalEmptyMap(Codec<T> codec)
	{
		return new Codec<>()
		{
			@Override public <O> DataResult<O> encode(Optional<T> input, DynamicOps<O> ops, O prefix)
			{ return input.isPresent() ? codec.encode(input.get(), ops, prefix) : DataResult.success(ops.emptyMap()); }
			@Override public <O> DataResult<Pair<Optional<T>, O>> decode(DynamicOps<O> ops, O input)
			{
				boolean empty = ops.getMapValues(input).result().map(s -> s.findAny().isEmpty()).orElse(false);
				if (empty) return DataResult.success(Pair.of(Optional.empty(), input));
				return codec.decode(ops, input).map(p -> Pair.of(Optional.of(p.getFirst()), p.getSecond()));
			}
		};
	}
}
