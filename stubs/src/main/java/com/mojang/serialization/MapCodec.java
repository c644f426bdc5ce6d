// Stand-in for Mojang DataFixerUpper (com.mojang.serialization.MapCodec): plain, only what the mod calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** A codec for some fields of a map. Stand-in form: reads from and writes into a key -> value map. */
public abstract class MapCodec<A>
{
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);
	/**
	 * Unlike DFU, whose map codecs read a MapLike and write through a RecordBuilder, these take a
	 * plain map with string keys, and field codecs put their entries straight into the passed map
	 * and return that same map.
	 */
	public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

	public Codec<A> codec()
	{
		MapCodec<A> self = this;
		return new Codec<>()
		{
			@Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix)
			{
				Map<String, T> map = new LinkedHashMap<>();
				if (prefix != null && !prefix.equals(ops.empty())) ops.getMapValues(prefix).result().ifPresent(s -> s.forEach(p -> map.put(ops.getStringValue(p.getFirst()).getOrThrow(), p.getSecond())));
				return self.encode(input, ops, map).map(m ->
				{
					Map<T, T> out = new LinkedHashMap<>();
					m.forEach((k, v) -> out.put(ops.createString(k), v));
					return ops.createMap(out);
				});
			}
			@Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input)
			{
				return ops.getMapValues(input).flatMap(s ->
				{
					Map<String, T> map = new LinkedHashMap<>();
					s.forEach(p -> map.put(ops.getStringValue(p.getFirst()).getOrThrow(), p.getSecond()));
					return self.decode(ops, map).map(a -> Pair.of(a, input));
				});
			}
		};
	}

	static <A> MapCodec<A> field(String name, Codec<A> codec, boolean optional, A defaultValue)
	{
		return new MapCodec<>()
		{
			@Override public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input)
			{
				T value = input.get(name);
				if (value == null) return optional ? DataResult.success(defaultValue) : DataResult.error(() -> "No key " + name);
				DataResult<A> r = codec.parse(ops, value);
				return optional && r.isError() ? DataResult.success(defaultValue) : r;
			}
			@Override public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix)
			{
				if (optional && java.util.Objects.equals(input, defaultValue)) return DataResult.success(prefix);
				return codec.encodeStart(ops, input).map(v -> { prefix.put(name, v); return prefix; });
			}
		};
	}

}
