// Stand-in for Mojang DataFixerUpper (com.mojang.serialization.codecs.RecordCodecBuilder): plain, only what the mod calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of a record codec: its getter and map codec. The stand-in drops DFU's Kind machinery:
 * group(...) collects fields and apply(...) gives the finished builder.
 */
public final class RecordCodecBuilder<O, F>
{
	final Function<O, F> getter;
	final MapCodec<F> codec;
	final Function<Object[], O> factory;
	final List<RecordCodecBuilder<O, ?>> fields;

	private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec, Function<Object[], O> factory, List<RecordCodecBuilder<O, ?>> fields)
	{ this.getter = getter; this.codec = codec; this.factory = factory; this.fields = fields; }

	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec, null, null); }

	public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder)
	{
		RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
		return new MapCodec<>()
		{
			@Override public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input)
			{
				Object[] values = new Object[built.fields.size()];
				for (int i = 0; i < values.length; i++)
				{
					DataResult<?> r = built.fields.get(i).codec.decode(ops, input);
					// This stub stops at the first failing field and keeps only that field's
					// message, while DFU's builder combines the errors of all fields.
					if (r.isError()) return DataResult.error(() -> r.errorMessage().get());
					values[i] = r.getOrThrow();
				}
				return DataResult.success(built.factory.apply(values));
			}
			@SuppressWarnings("unchecked")
			@Override public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix)
			{
				for (RecordCodecBuilder<O, ?> f : built.fields)
				{
					DataResult<Map<String, T>> r = ((MapCodec<Object>) f.codec).encode(f.getter.apply(input), ops, prefix);
					if (r.isError()) return r;
				}
				return DataResult.success(prefix);
			}
		};
	}

	public static final class Instance<O>
	{
		/**
		 * Only two- and three-field groups exist in this stub, while DFU's Instance offers group
		 * overloads from one up to sixteen fields.
		 */
		public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return new P2<>(List.of(t1, t2)); }
		public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) { return new P3<>(List.of(t1, t2, t3)); }
	}

	private static <O> RecordCodecBuilder<O, O> built(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> factory) { return new RecordCodecBuilder<>(null, null, factory, fields); }

	public record P2<O, T1, T2>(List<RecordCodecBuilder<O, ?>> fields)
	{
		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> f) { return built(this.fields, v -> f.apply((T1) v[0], (T2) v[1])); }
	}

	public record P3<O, T1, T2, T3>(List<RecordCodecBuilder<O, ?>> fields)
	{
		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> f) { return built(this.fields, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2])); }
	}

}
