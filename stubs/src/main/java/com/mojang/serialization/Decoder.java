// Stand-in for Mojang DataFixerUpper (com.mojang.serialization.Decoder): plain, only what the mod calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

@FunctionalInterface
public interface Decoder<A>
{
	<T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
}
