// Stand-in for Mojang DataFixerUpper (com.mojang.datafixers.util.Either): plain, only what the mod calls.
package com.mojang.datafixers.util;

import java.util.Optional;

/** One of two values. */
public abstract class Either<L, R>
{
	private Either() {}

	public static <L, R> Either<L, R> left(L value) { return new Left<>(value); }
	public static <L, R> Either<L, R> right(R value) { return new Right<>(value); }

	public abstract Optional<L> left();
	public abstract Optional<R> right();

	private static final class Left<L, R> extends Either<L, R>
	{
		private final L value;
		Left(L value) { this.value = value; }
		@Override public Optional<L> left() { return Optional.of(this.value); }
		@Override public Optional<R> right() { return Optional.empty(); }
		/**
		 * Unlike DataFixerUpper, which compares with Objects.equals and hashes with Objects.hash,
		 * a null value makes equals and hashCode throw here.
		 */
		@Override public boolean equals(Object o) { return o instanceof Left<?, ?> x && x.value.equals(this.value); }
		@Override public int hashCode() { return this.value.hashCode(); }
		@Override public String toString() { return "Left[" + this.value + "]"; }
	}

	private static final class Right<L, R> extends Either<L, R>
	{
		private final R value;
		Right(R value) { this.value = value; }
		@Override public Optional<L> left() { return Optional.empty(); }
		@Override public Optional<R> right() { return Optional.of(this.value); }
		@Override public boolean equals(Object o) { return o instanceof Right<?, ?> x && x.value.equals(this.value); }
		@Override public int hashCode() { return this.value.hashCode(); }
		@Override public String toString() { return "Right[" + this.value + "]"; }
	}
}
