// Stand-in for Mojang DataFixerUpper (com.mojang.serialization.DataResult): plain, only what the mod calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/** Either a value or an error message. */
public final class DataResult<R>
{
	private final R value;
	private final Supplier<String> error;

	private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }

	public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
	public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

	public boolean isSuccess() { return this.error == null; }
	public boolean isError() { return this.error != null; }
	public Optional<R> result() { return this.isSuccess() ? Optional.ofNullable(this.value) : Optional.empty(); }
	public Optional<String> errorMessage() { return this.isError() ? Optional.of(this.error.get()) : Optional.empty(); }
	/**
	 * Errors in this stub never carry a partial value, so this returns empty on any error.
	 * DataFixerUpper's version returns the partial result an error may hold.
	 */
	public Optional<R> resultOrPartial() { return this.result(); }
	public R getOrThrow() { if (this.isError()) throw new IllegalStateException(this.error.get()); return this.value; }
	public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return this.isSuccess() ? success(f.apply(this.value)) : error(this.error); }
	public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) { return this.isSuccess() ? f.apply(this.value) : error(this.error); }
	@Override public String toString() { return this.isSuccess() ? "DataResult.Success[" + this.value + "]" : "DataResult.Error[" + this.error.get() + "]"; }
}
