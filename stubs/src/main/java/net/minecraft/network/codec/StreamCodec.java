// Stand-in for Minecraft 1.21.1 (net.minecraft.network.codec.StreamCodec): plain, only what the mod calls.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V>
{
	static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder)
	{
		return new StreamCodec<>()
		{
			@Override public V decode(B buf) { return decoder.decode(buf); }
			@Override public void encode(B buf, V value) { encoder.encode(buf, value); }
		};
	}

	static <B, V> StreamCodec<B, V> ofMember(StreamMemberEncoder<B, V> encoder, StreamDecoder<B, V> decoder) { return of((b, v) -> encoder.encode(v, b), decoder); }

	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from)
	{ StreamCodec<B, V> self = this; return of((b, o) -> self.encode(b, from.apply(o)), b -> to.apply(self.decode(b))); }

	@SuppressWarnings("unchecked")
	default <S extends B> StreamCodec<S, V> cast() { return (StreamCodec<S, V>) this; }

	static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> f)
	{ return of((b, c) -> { c1.encode(b, g1.apply(c)); c2.encode(b, g2.apply(c)); }, b -> { T1 t1 = c1.decode(b); return f.apply(t1, c2.decode(b)); }); }

}
