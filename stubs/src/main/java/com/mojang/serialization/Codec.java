// Stand-in for Mojang DataFixerUpper (com.mojang.serialization.Codec): plain, only what the mod calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> extends Encoder<A>, Decoder<A>
{
	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return this.encode(input, ops, ops.empty()); }
	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return this.decode(ops, input).map(Pair::getFirst); }

	static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder)
	{
		return new Codec<>()
		{
			@Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return encoder.encode(input, ops, prefix); }
			@Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return decoder.decode(ops, input); }
		};
	}

	/** A codec reading and writing one primitive through the ops. */
	private static <A> Codec<A> primitive(Function<Number, A> fromNumber, Function<String, A> fromString)
	{
		return new Codec<>()
		{
			// The prefix is ignored and the bare value is returned. DataFixerUpper's primitive
			// codecs instead merge the value into the prefix, which fails when the prefix is not
			// empty.
			@Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix)
			{
				if (input instanceof String s) return DataResult.success(ops.createString(s));
				if (input instanceof Boolean b) return DataResult.success(ops.createBoolean(b));
				if (input instanceof Integer i) return DataResult.success(ops.createInt(i));
				if (input instanceof Long l) return DataResult.success(ops.createLong(l));
				if (input instanceof Byte b) return DataResult.success(ops.createByte(b));
				if (input instanceof Short s) return DataResult.success(ops.createShort(s));
				if (input instanceof Float f) return DataResult.success(ops.createFloat(f));
				return DataResult.success(ops.createDouble(((Number) input).doubleValue()));
			}
			@Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input)
			{
				DataResult<A> r = fromString != null ? ops.getStringValue(input).map(fromString) : ops.getNumberValue(input).map(fromNumber);
				return r.map(a -> Pair.of(a, ops.empty()));
			}
		};
	}

	Codec<Integer> INT = primitive(Number::intValue, null);
	Codec<String> STRING = primitive(null, s -> s);

	static Codec<Integer> intRange(int min, int max)
	{ return INT.validate(i -> i >= min && i <= max ? DataResult.success(i) : DataResult.error(() -> "Value " + i + " outside of range [" + min + ":" + max + "]")); }

	/**
	 * The supplier is called again on every encode and decode. DataFixerUpper's lazyInitialized
	 * memoizes it, so there the codec is fetched only once.
	 */
	static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier)
	{ return of(new Encoder<>() { public <T> DataResult<T> encode(A a, DynamicOps<T> o, T p) { return supplier.get().encode(a, o, p); } }, new Decoder<>() { public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> o, T i) { return supplier.get().decode(o, i); } }); }

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from)
	{ return this.comapFlatMap(a -> DataResult.success(to.apply(a)), from); }

	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from)
	{
		Codec<A> self = this;
		return new Codec<>()
		{
			@Override public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) { return self.encode(from.apply(input), ops, prefix); }
			@SuppressWarnings("unchecked")
			@Override public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input)
			{ return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond()))); }
		};
	}

	default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from)
	{
		Codec<A> self = this;
		return new Codec<>()
		{
			@SuppressWarnings("unchecked")
			@Override public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) { return ((DataResult<A>) from.apply(input)).flatMap(a -> self.encode(a, ops, prefix)); }
			@SuppressWarnings("unchecked")
			@Override public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input)
			{ return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond()))); }
		};
	}

	default Codec<A> validate(Function<A, DataResult<A>> check) { return this.flatXmap(check, check); }

	default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this, false, null); }
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return MapCodec.field(name, this, true, defaultValue); }
}
