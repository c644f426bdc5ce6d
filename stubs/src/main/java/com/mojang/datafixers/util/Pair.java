// Stand-in for Mojang DataFixerUpper (com.mojang.datafixers.util.Pair): plain, only what the mod calls.
package com.mojang.datafixers.util;

public record Pair<F, S>(F first, S second)
{
	public static <F, S> Pair<F, S> of(F first, S second) { return new Pair<>(first, second); }
	public F getFirst() { return this.first; }
	public S getSecond() { return this.second; }
}
