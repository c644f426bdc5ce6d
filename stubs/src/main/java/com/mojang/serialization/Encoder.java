// Stand-in for Mojang DataFixerUpper (com.mojang.serialization.Encoder): plain, only what the mod calls.
package com.mojang.serialization;

@FunctionalInterface
public interface Encoder<A>
{
	<T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
}
